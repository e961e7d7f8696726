/*
 * Hosts BigPictureContentView as a screen with no bottom bar and passes itself as the content
 * view's observer, so taps and load failures come back to this screen as messages. Command 3300
 * carries the full and low-resolution image URIs and an optional title. Entering the screen
 * restarts the spinner, and onDestroy2 stops it.
 */
package com.galvevio.student.main.screen.bigpicture;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class BigPictureScreen extends Screen {

	private BigPictureContentView contentView;
	private static final String TITLE = "大图";
	private MainActionBar actionBar;

	public BigPictureScreen(Context context, IObserver observer) {
		super(context, observer);
	}

	@Override
	protected void onDestroy2() {
		contentView.reset();
	}

	@Override
	protected void onEnter() {
		contentView.enterInit();
	}

	@Override
	protected ScreenStatisticBean getScreenStatisticBean() {
		return new ScreenStatisticBean("BigPictureScreen");
	}

	@Override
	protected BottomBar createBottomBar() {
		return null;
	}

	@Override
	protected ViewGroup createContentView() {
		// The content view is built once and reused on later calls; onEnter, onDestroy2 and
		// receiveCommand assume it already exists.
		if (contentView == null) {
			contentView = new BigPictureContentView(getContext(), this);
		}
		return contentView.getRoot();
	}

	@Override
	protected MainActionBar createMainActionBar() {
		actionBar = new MainActionBar(getContext(), this);
		return actionBar;
	}

	@Override
	public boolean receiveCommand(int commandID, IContainer cargo, IContainer carrier) {
		switch (commandID) {
			case 3300:{
				String imageUrl = "";
				String imageLowResUrl = "";
				// cargo must be non-null for 3300. A missing key 155 or 156 passes an empty
				// string, not null, and without key 157 the title falls back to TITLE.
				if(cargo.contains(155))
					imageUrl = (String)cargo.get(155);
				if(cargo.contains(156))
					imageLowResUrl = (String)cargo.get(156);
				contentView.setImageUri(imageUrl, imageLowResUrl);

				if (cargo.contains(157)) {
					actionBar.setTitle((String)cargo.get(157));
				} else {
					actionBar.setTitle(TITLE);
				}
			}
			break;
			default:break;
		}
		// Returns false for every command, 3300 included.
		return false;
	}
}
