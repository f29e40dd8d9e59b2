/*
 * Stand-in for the kankan wheel widget library, which no registry here serves: turns the text of
 * each item into a row view of the wheel.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter
{
	protected Context context;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context)
	{
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int size)
	{
		textSize = size;
	}

	public View getItem(int index, View convertView, ViewGroup parent)
	{
		// No range check here; the library's adapter returns null for an index outside its items.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}

	protected void configureTextView(TextView view)
	{
		view.setTextColor(0xFF101010);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}
}
