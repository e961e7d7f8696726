/*
 * Builds a full-screen answer review screen without the host's action bar or bottom bar. A paged
 * image list fills the background, with a close icon at the top left, and an embedded web panel
 * and a black score strip stacked at the bottom. The content view is created once and reused on
 * later createContentView calls. All content shown is fixed: the pager shows one drawable five
 * times, the score text is a constant and the web panel loads a fixed address. No listeners are
 * attached and no commands are handled.
 */
package com.galvevio.student.main.screen.solutionprocess;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.web.WebComponent;
import com.galvevio.student.R;
import com.galvevio.student.main.component.PagerRecyclerView;

public class SolutionProcessAnswerScreen extends Screen {

	public SolutionProcessAnswerScreen(Context context, IObserver observer) {
		super(context, observer);
	}

	@Override
	protected Screen.ScreenStatisticBean getScreenStatisticBean() {
		return new Screen.ScreenStatisticBean("SolutionProcessAnswerScreen");
	}

	private ContentView contentView51;

	@Override
	protected ViewGroup createContentView() {
		// Created lazily, so repeated calls return the same view and keep its state.
		if (contentView51 == null) {
			contentView51 = new ContentView(getContext());
		}
		return contentView51;
	}

	@Override
	protected BottomBar createBottomBar() {
		// Returning null leaves this screen without the host's bottom bar.
		return null;
	}

	@Override
	protected MainActionBar createMainActionBar() {
		// Returning null leaves this screen without the host's main action bar.
		return null;
	}
	
	@Override
	public boolean receiveCommand(int command, IContainer params, IContainer result) {

		// Returning false reports every command as unhandled.
		return false;
	}


	/**
	 * Root view stacking its layers in a FrameLayout, where later children are drawn on top of
	 * earlier ones.
	 */
	class ContentView extends FrameLayout implements SszViewContract{

		private ImageView closeButton;

		private PagerRecyclerView pagerRecyclerView;

		private InnerAdapter adapter;

		private BottomView bottomView;

		private WebComponent webComponent;

		public ContentView(Context context) {
			super(context);
			initComponent();
			initListener();
		}

		@Override
		public void initComponent() {
			closeButton = new ImageView(getContext());
			closeButton.setImageResource(R.mipmap.close);
			// 23 dp square icon pinned 15 dp from the left and 20 dp from the top.
			LayoutParams closeButtonParams = new LayoutParams(ResourcesManager.instance().dipToPx(23), ResourcesManager.instance().dipToPx(23));
			closeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
			closeButtonParams.leftMargin = ResourcesManager.instance().dipToPx(15);
			closeButtonParams.topMargin = ResourcesManager.instance().dipToPx(20);
			closeButton.setLayoutParams(closeButtonParams);

			webComponent = new WebComponent(getContext());
			// The web panel is 116.5 dp tall and sits 55 dp above the bottom, exactly the height
			// of bottomView, so the two stack without overlapping.
			LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(116.5f));
			webParams.gravity = Gravity.BOTTOM;
			webParams.bottomMargin = ResourcesManager.instance().dipToPx(55);
			webComponent.setLayoutParams(webParams);
			String url = "http://teacher-portal.example/m/#!/student-answer-inside-client?question_id&user_id&paper_id";
			webComponent.load(url);

			pagerRecyclerView = new PagerRecyclerView(getContext());
			// Fills the whole screen and lies beneath the other children, which overlay its
			// images.
			pagerRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			adapter = new InnerAdapter();
			pagerRecyclerView.setAdapter(adapter);

			bottomView = new BottomView(getContext());
			bottomView.setBackgroundColor(Color.BLACK);
			LayoutParams bottomViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(55));
			bottomViewParams.gravity = Gravity.BOTTOM;
			bottomView.setLayoutParams(bottomViewParams);


			// Add order is draw order: the pager at the back, then the close button, the web
			// panel, and the bottom view on top.
			addView(pagerRecyclerView);
			addView(closeButton);
			addView(webComponent);
			addView(bottomView);
		}

		@Override
		public void initLanguage() {

		}

		@Override
		public void initTheme() {

		}

		@Override
		public void initListener() {

		}

		/**
		 * Black bottom strip with a caption aligned left and a score label aligned right.
		 */
		class BottomView extends FrameLayout implements SszViewContract{


			private TextView scoreText;

			public BottomView(Context context) {
				super(context);
				initComponent();
				initTheme();
				initListener();
			}

			@Override
			public void initComponent() {
				LinearLayout localLinearLayout = new LinearLayout(getContext());
				localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams localLinearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				localLinearLayoutParams.leftMargin = (ResourcesManager.instance().dipToPx(15));
				localLinearLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				localLinearLayout.setLayoutParams(localLinearLayoutParams);

				TextView textView = new TextView(getContext());
				textView.setText("老师讲解:");
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
				LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				textViewParams.gravity = Gravity.CENTER_VERTICAL;
				textViewParams.leftMargin = ResourcesManager.instance().dipToPx(15);
				textView.setLayoutParams(textViewParams);

				localLinearLayout.addView(textView);

				LinearLayout rightLinearLayout = new LinearLayout(getContext());
				LayoutParams linearRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearRightParams.rightMargin = (ResourcesManager.instance().dipToPx(15));
				linearRightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				rightLinearLayout.setLayoutParams(linearRightParams);

				TextView scoreTextDerscription = new TextView(getContext());
				scoreTextDerscription.setText("得分:");
				scoreTextDerscription.setTextColor(Color.WHITE);
				scoreTextDerscription.setGravity(Gravity.CENTER);
				scoreTextDerscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
				LayoutParams scoreTextDerscriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				scoreTextDerscriptionParams.gravity = Gravity.CENTER_VERTICAL;
				scoreTextDerscription.setLayoutParams(scoreTextDerscriptionParams);

				scoreText = new TextView(getContext());
				// Fixed text; nothing in this screen updates scoreText afterwards.
				scoreText.setText("16/20");
				scoreText.setTextColor(Color.parseColor("#6DC898"));
				scoreText.setGravity(Gravity.CENTER);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
				LayoutParams scoreTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				scoreTextParams.gravity = Gravity.CENTER_VERTICAL;
				scoreTextParams.leftMargin = ResourcesManager.instance().dipToPx(10);
				scoreText.setLayoutParams(scoreTextParams);

				rightLinearLayout.addView(scoreTextDerscription);
				rightLinearLayout.addView(scoreText);

				// Both rows are children of this FrameLayout and are placed by their own left and
				// right gravity, so add order matters only where they overlap.
				addView(rightLinearLayout);
				addView(localLinearLayout);
			}

			@Override
			public void initLanguage() {

			}

			@Override
			public void initTheme() {

			}

			@Override
			public void initListener() {

			}
		}

		/**
		 * Supplies full-size image pages to the pager; every position binds the same drawable, and
		 * the count is fixed at five.
		 */
		class InnerAdapter extends RecyclerView.Adapter<ImageViewHolder> {

			@Override
			public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				SimpleDraweeView simpleDraweeView = new SimpleDraweeView(ContentView.this.getContext());
				// MATCH_PARENT in both directions makes each page fill the pager.
				simpleDraweeView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				ImageViewHolder imageViewHolder = new ImageViewHolder(simpleDraweeView);

				return imageViewHolder;
			}

			@Override
			public void onBindViewHolder(ImageViewHolder holder, int position) {
				String uri = "res://" + ContentView.this.getContext().getPackageName() + "/" +R.drawable.jiedaguoc;
				holder.imageView.setImageURI(Uri.parse(uri));
			}

			@Override
			public int getItemCount() {
				return 5;
			}
		}

		/**
		 * Keeps the drawee view so onBindViewHolder can set its image without looking it up.
		 */
		class ImageViewHolder extends RecyclerView.ViewHolder{
			SimpleDraweeView imageView;

			public ImageViewHolder(SimpleDraweeView itemView) {
				super(itemView);
				this.imageView = itemView;
			}
		}
	}

}
