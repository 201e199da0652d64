/*
 * Applies one directional transform to the shared EffectBitmapHolder image off the UI thread, then
 * hands the result to an EffectsView. onPreExecute shows a progress dialog that can't be
 * cancelled. doInBackground replaces the static image with the transformed one. onPostExecute
 * pushes the image to the view and dismisses the dialog. The dialog field is set only in
 * onPreExecute, so onPostExecute depends on that call order.
 */
package net.zaltanix.PictureGridBuilder.effects;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.objects.EffectsView;

public class EffectTask extends AsyncTask<String, Void, String> {
	
	EffectsView effectsView;
	EffectType effect;
	Context context;
	ProgressDialog progressDialog;
	public EffectTask(EffectsView view, Context ctx, EffectType type){
		effectsView = view;
		context = ctx;
		effect = type;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Only LEFT, RIGHT, TOP and BOTTOM change the image; any other EffectType leaves it as it
		// was, and the view still receives it.
		if(effect.equals(EffectType.LEFT))
			EffectBitmapHolder.image = EffectTransforms.applyLeft(EffectBitmapHolder.image);
		else if(effect.equals(EffectType.RIGHT))
			EffectBitmapHolder.image = EffectTransforms.applyRight(EffectBitmapHolder.image);
		else if(effect.equals(EffectType.TOP))
			EffectBitmapHolder.image = EffectTransforms.applyTop(EffectBitmapHolder.image);
		else if(effect.equals(EffectType.BOTTOM))
			EffectBitmapHolder.image = EffectTransforms.applyBottom(EffectBitmapHolder.image);
		
		return null;
	}
	
	protected void onPreExecute(){
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.applying_effect));
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}
	
	 @Override
     protected void onPostExecute(String result) {
		 effectsView.setBitmap(EffectBitmapHolder.image);
		 progressDialog.dismiss();
         super.onPostExecute(result);
	 }
}
