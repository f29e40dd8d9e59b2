/*
 * Walks every nested class of R by reflection. For each int field, it asks the packaged resources
 * for the type and entry name of that id and expects them to match the class and field names.
 * styleable is skipped because its ints are attribute indexes, not resource ids.
 */
package com.jaldelin.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources keep the ids that the committed R classes give them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyPackagedResourceHasItsRId() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int packaged = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (field.getType() != int.class || type == R.styleable.class) {
                    continue;
                }
                try {
                    assertEquals(type.getSimpleName() + "/" + field.getName(),
                            resources.getResourceTypeName(field.getInt(null)) + "/" + resources.getResourceEntryName(field.getInt(null)));
                    packaged++;
                } catch (Resources.NotFoundException notPackaged) {
                    // Only the resources that the app uses are packaged.
                }
            }
        }
        // Ids missing from the package are skipped, so this floor makes sure the loop matched many
        // resources rather than almost none.
        assertTrue(packaged > 200);
    }
}
