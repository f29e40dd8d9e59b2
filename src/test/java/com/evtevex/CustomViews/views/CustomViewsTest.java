/*
 * Runs the custom views under Robolectric with a MainFont attribute set and reads their child text
 * views to check how amounts are split and formatted. text finds a child TextView by id and
 * returns its text. The gauge test checks the sample-size calculation, and that decoding a
 * resource for a 32 by 32 request gives that width.
 */
package com.evtevex.CustomViews.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtevex.CustomViews.Common.AccountBalanceDetail;
import com.evtevex.CustomViews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's example of the README: the views set from figures. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AttributeSet font = Robolectric.buildAttributeSet().addAttribute(R.attr.MainFont, "GothamRnd-Bold.otf").build();

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void moneySplitsIntoRandsAndCents() {
        SuperscriptMoneyView money = new SuperscriptMoneyView(context, font);
        // 1234.5 splits into the whole part, with a grouping comma after the currency prefix, and
        // the cents as two digits after a dot.
        money.setAmount(1234.5);
        assertEquals("R1,234", text(money, R.id.bigText));
        assertEquals(".50", text(money, R.id.smallText));

        // Built without the attribute set, the view still formats the amount.
        SuperscriptMoneyView plain = new SuperscriptMoneyView(context); // no font named
        plain.setAmount(5000);
        assertEquals("R5,000", text(plain, R.id.bigText));
    }

    @Test
    public void balanceDetailShowsHolderNumberInstallmentPointsAndValue() {
        BalanceDetailView detail = new BalanceDetailView(context, font);
        // The installment of 350 shows as R350, and the value 2.5 shows its cents as .50 in its
        // own superscript view.
        detail.SetAccountBalanceDetails(new AccountBalanceDetail("Thandi", "1234567890", 350, 3800, 5000, 2500, 2.5));
        assertEquals("Thandi's Account", text(detail, R.id.AccountOwnerTextView));
        assertEquals("1234567890", text(detail, R.id.AccountNumberTextView));
        assertEquals("2500", text(detail, R.id.ThankUPointsTextView));
        assertEquals("R350", text(detail.findViewById(R.id.InstallmentSuperscriptView), R.id.bigText));
        assertEquals(".50", text(detail.findViewById(R.id.ThankUValueSuperScript), R.id.smallText));
    }

    @Test
    public void gaugeSamplesLargeImagesDownByTheSmallerRatio() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 800;
        bounds.outHeight = 1000;
        // 800 by 1000 against a request of 400 by 250 gives a width ratio of 2 and a height ratio
        // of 4; the expected 2 is the smaller one.
        assertEquals(2, GaugeView.calculateInSampleSize(bounds, 400, 250));
        Bitmap sampled = GaugeView.decodeSampledBitmapFromResource(context.getResources(), R.drawable.full_circle, 32, 32);
        assertEquals(32, sampled.getWidth());
    }
}
