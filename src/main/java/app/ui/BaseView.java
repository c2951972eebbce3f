/*
 * Base class for pages shown inside HomeActivity: the constructor casts the given context to
 * HomeActivity, failing with ClassCastException for any other context, and builds the page's view
 * once through createView.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.nortetor.ip360.activity.HomeActivity;

public abstract class BaseView {

	protected Context context;
	
	protected HomeActivity activity;

	public BaseView(Context context) {
		this.context = context;
		activity = (HomeActivity) context ;
		// Called from this super constructor, before a subclass's own field initializers and
		// constructor body have run.
		view = createView();
	}

	private View view;
	
	public View getView() {
		return view;
	}

	public abstract View createView();
		
	
	public abstract void onSelected(int position);
	
}
