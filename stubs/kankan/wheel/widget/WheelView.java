/*
 * Stand-in for the kankan wheel widget library, which no registry here serves: a small working
 * wheel that shows the adapter's items around the current one, in the middle row, and moves its
 * selection when a row above or below is tapped.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout
{
	/**
	 * Fixed at three rows; the library's wheel shows five by default, can change that, and
	 * scrolls.
	 */
	private static final int VISIBLE_ITEMS = 3;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public AbstractWheelTextAdapter getViewAdapter()
	{
		return viewAdapter;
	}

	/** A new adapter starts at its first item. */
	public void setViewAdapter(AbstractWheelTextAdapter adapter)
	{
		viewAdapter = adapter;
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/** An index outside the adapter's items is ignored. */
	public void setCurrentItem(int index)
	{
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem)
		{
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners))
		{
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	/** Shows the rows again, for an adapter whose items or highlight changed. */
	public void invalidateWheel(boolean clearCaches)
	{
		rebuild();
	}

	private void rebuild()
	{
		removeAllViews();
		if (viewAdapter == null)
		{
			return;
		}
		for (int row = -VISIBLE_ITEMS / 2; row <= VISIBLE_ITEMS / 2; row++)
		{
			final int index = currentItem + row;
			View item = index >= 0 && index < viewAdapter.getItemsCount()
					? viewAdapter.getItem(index, null, this) : new View(getContext());
			item.setAlpha(row == 0 ? 1f : 0.5f);
			item.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					setCurrentItem(index);
				}
			});
			addView(item);
		}
	}
}
