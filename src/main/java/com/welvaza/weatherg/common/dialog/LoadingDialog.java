/*
 * AlertDialog that shows a looping frame animation while loading. onCreate inflates the proccess
 * layout and builds an AnimationDrawable from drawables loaded by name, 45 ms per frame, then
 * starts it. Touching outside the dialog cancels it.
 */
package com.welvaza.weatherg.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welvaza.weatherg.R;

public class LoadingDialog extends AlertDialog {
	private LayoutInflater inflater;
	private Context context;
	
	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.proccess, null);
		ImageView imgAnimation = view.findViewById(R.id.imgAnimation);
		setContentView(view);
		setCanceledOnTouchOutside(true);

		AnimationDrawable animationDrawable = new AnimationDrawable();

		// The loop covers 45 frames, i = 0 to 44. Names are padded to five digits, so i=7 gives
		// loading_00007 and i=12 gives loading_00012.
		for (int i = 0; i <= 44; i++) {
			int id = 0;
			if (i < 10) {
				 id = context.getResources().getIdentifier("loading_0000"+ i, "drawable", context.getPackageName());
			} else {
				id = context.getResources().getIdentifier("loading_000"+ i, "drawable", context.getPackageName());
			}
			animationDrawable.addFrame(context.getResources().getDrawable(id), 45);
		}

		// 设置为repeat模式
		animationDrawable.setOneShot(false);
		// The frames are attached to the image before the animation starts.
		imgAnimation.setImageDrawable(animationDrawable);

		// 开始动画
		animationDrawable.start();
	}

	@Override
	public void dismiss() {
		// The isShowing check lets dismiss be called on a dialog that was never shown or is
		// already closed.
		if (this.isShowing()) {
			super.dismiss();
		}
	}
}
