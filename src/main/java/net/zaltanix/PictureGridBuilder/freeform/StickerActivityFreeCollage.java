/*
 * Activity for the free collage screen. onCreate wires up StickerViewFreeCollage, a default brush,
 * two progress dialogs and a row of texture tiles, then loads the intent photo if one is given.
 * Toolbar handlers launch pickers with request codes. onActivityResult sends each result either to
 * addPhoto, which hands a one-path list to LoadStickersTask, or to addSticker, which places a
 * bitmap at the view centre. Saving draws the view into a bitmap and passes it to SaveCollageTask.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.TextArtActivity_New;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.freeform.items.BitmapItem;
import net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures;
import net.zaltanix.PictureGridBuilder.freeform.items.TouchPoint;
import net.zaltanix.PictureGridBuilder.freeform.webimages.MainActivityTab;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Free collage: framed photos, stickers and text placed freely on a texture. Extra "url" is the
 * first photo; empty means an empty collage. Photos come from MainActivityTab, one per pick.
 */
public class StickerActivityFreeCollage extends Activity implements OnTapListener, DrawingObjectListener {
	/**
	 * These request codes tell onActivityResult which picker answered; they only need to be
	 * distinct.
	 */
	static final int PHOTO_REQUEST = 100;
	static final int STICKER_REQUEST = 130;
	static final int TEXT_REQUEST = 149;

	StickerViewFreeCollage stickerView;
	View panelLayout;
	/**
	 * Toolbar button currently marked as selected, or null.
	 */
	View selectedView;
	/**
	 * Colour button of the brush panel; onFreehand sets it and DrawListener disables it.
	 */
	View colorButton;
	ArrayList<String> imagePaths;
	ProgressDialog loadingDialog;
	ProgressDialog savingDialog;
	/**
	 * Resource id of the current background texture; it is passed on to the text editor.
	 */
	int selectedTextureId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_collage);
		stickerView = (StickerViewFreeCollage) findViewById(R.id.free_collage_view);
		panelLayout = findViewById(R.id.free_collage_panel);
		stickerView.setOnTapListener(this);
		// The first stroke draws with the default brush in the saved colour, as in the other editors.
		BrushDrawing defaultBrush = new BrushDrawing();
		defaultBrush.setColor(ColorHelper.getSavedColor(this));
		defaultBrush.setStrokeWidth(15.0f);
		defaultBrush.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
		stickerView.setDrawingObject(defaultBrush);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.please_wait));
		// Not cancellable, so Back cannot dismiss it while loading or saving runs.
		loadingDialog.setCancelable(false);
		savingDialog = new ProgressDialog(this);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);

		LinearLayout textures = (LinearLayout) findViewById(R.id.free_collage_textures);
		LayoutInflater inflater = getLayoutInflater();
		// One tile per texture icon; each tile's id is 1000 + i, following the id scheme in
		// FreeformTextures.
		for (int i = 0; i < FreeformTextures.textureIcons.length; i++) {
			View tile = inflater.inflate(R.layout.free_collage_layout_category, null);
			tile.setId(1000 + i);
			tile.setOnClickListener(new TextureClickListener(this));
			((ImageView) tile.findViewById(R.id.imageViewCategoryIcon)).setImageResource(FreeformTextures.textureIcons[i]);
			textures.addView(tile);
		}
		// The first texture is the default until a tile is clicked.
		selectedTextureId = FreeformTextures.textureIds[0];
		stickerView.setTexture(getTextureBitmap(selectedTextureId));

		String url = getIntent().getStringExtra("url");
		if (url != null && url.length() > 0) {
			addPhoto(url);
		}
	}

	private void addPhoto(String path) {
		// Each call starts a new list, so the loading task only sees the newest path.
		imagePaths = new ArrayList<String>();
		imagePaths.add(path);
		new LoadStickersTask(this).execute();
	}

	private void addSticker(Bitmap bitmap) {
		if (bitmap != null) {
			stickerView.addItem(new BitmapItem(bitmap, getResources()));
			// Top-left corner that centres the bitmap in the view at its own size. Example: a
			// 1080x1200 view and a 400x300 bitmap give {340, 450}.
			int[] offset = { stickerView.getWidth() / 2 - bitmap.getWidth() / 2, stickerView.getHeight() / 2 - bitmap.getHeight() / 2 };
			stickerView.placeItem(this, true, offset);
			stickerView.invalidate();
		}
	}

	public void onAddPhoto(View v) {
		startActivityForResult(new Intent(this, MainActivityTab.class), PHOTO_REQUEST);
	}

	public void onStickers(View v) {
		startActivityForResult(new Intent(this, StickerCategoryActivity.class), STICKER_REQUEST);
	}

	public void onAddText(View v) {
		Intent intent = new Intent(this, TextArtActivity_New.class);
		intent.putExtra("IS_LIST_ITEM_SELECTED", false);
		intent.putExtra("selectedTextureResId", selectedTextureId);
		startActivityForResult(intent, TEXT_REQUEST);
	}

	/** Opens the brush panel and draws with touches, or closes it and returns touches to the items. */
	public void onFreehand(View v) {
		// The panel gets DrawListener for colour results and this activity as its drawing-object
		// listener.
		DrawableItem drawItem = new DrawableItem(this, ColorHelper.getSavedColor(this), true, new DrawListener(this), this, null);
		if (drawItem.isShowing()) {
			drawItem.dismiss();
			stickerView.setFreHandDrawMode(false);
		} else {
			View panel = drawItem.getView();
			// Kept so that DrawListener can disable it after a pick or a cancel.
			colorButton = panel.findViewById(R.id.draw_lib_btn_color);
			((FrameLayout) findViewById(R.id.free_collage_brush_panel)).addView(panel);
			drawItem.show();
			stickerView.setFreHandDrawMode(true);
		}
	}

	public void onUndo(View v) {
		stickerView.undo();
	}

	public void onRedo(View v) {
		stickerView.redo();
	}

	@Override
	public void onDrawingObjectChanged(Object drawingObject) {
		// Brush changes from the panel are forwarded to the view for the following strokes.
		stickerView.setDrawingObject(drawingObject);
	}

	public void onTexture(View v) {
		// Both branches update the button mark first. Hiding finishes through
		// ViewGoneAnimationListener, while showing makes the panel visible before the slide-up
		// starts so the animation is seen.
		if (panelLayout.getVisibility() == View.VISIBLE) {
			updateSelection(v);
			Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_anim);
			hide.setAnimationListener(new ViewGoneAnimationListener(this));
			panelLayout.startAnimation(hide);
		} else {
			updateSelection(v);
			panelLayout.setVisibility(View.VISIBLE);
			panelLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_to_up_anim));
		}
	}

	public void onSave(View v) {
		// An open texture panel slides away as the save starts.
		if (panelLayout.getVisibility() == View.VISIBLE) {
			Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_anim);
			hide.setAnimationListener(new AnimationHideListener(this));
			panelLayout.startAnimation(hide);
		}
		// When hasStickers is false, only a toast is shown and nothing is written.
		if (stickerView.hasStickers()) {
			// Captures the view at its on-screen size by drawing it into a new ARGB_8888 bitmap on
			// the main thread; the task receives that bitmap.
			Bitmap collage = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
			stickerView.draw(new Canvas(collage));
			new SaveCollageTask(this, collage).execute();
		} else {
			Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
		}
	}

	/** Marks the toolbar button whose panel is open; the open one again clears the mark. */
	void updateSelection(View v) {
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		selectedView = v == selectedView ? null : v;
		if (selectedView != null) {
			selectedView.setSelected(true);
		}
	}

	@Override
	public void onTap(Object item, TouchPoint touchPoint) {
		// Builds a small delete/cancel dialog in code for the tapped item; both click listeners
		// receive the dialog so they can dismiss it.
		LinearLayout buttons = new LinearLayout(this);
		Button delete = new Button(this);
		delete.setText(R.string.delete);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		buttons.addView(delete);
		buttons.addView(cancel);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(buttons).create();
		delete.setOnClickListener(new DeleteItemClickListener(this, item, dialog));
		cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == PHOTO_REQUEST && data.getStringExtra("path") != null) {
			addPhoto(data.getStringExtra("path"));
		} else if (requestCode == STICKER_REQUEST && data.getStringArrayListExtra("StickerpathList") != null) {
			// Each returned path is loaded synchronously here on the main thread and added as a
			// centred sticker; a null load is skipped by addSticker.
			for (String url : data.getStringArrayListExtra("StickerpathList")) {
				addSticker(ImageLoader.getInstance().loadImageSync(url));
			}
		} else if (requestCode == TEXT_REQUEST && data.getStringExtra("textimgurl") != null) {
			// Text arrives as an image file and is added like a sticker; if the decode fails it
			// returns null, which addSticker ignores.
			addSticker(BitmapFactory.decodeFile(data.getStringExtra("textimgurl")));
		}
	}

	/** Runs on the loading thread. */
	Bitmap decodeBitmap(String path) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Passes the screen's pixel size as the target size for decoding.
		return BitmapLoader.decodeScaled(this, path, metrics.widthPixels, metrics.heightPixels);
	}

	Bitmap getTextureBitmap(int resId) {
		// Decodes the full resource on every call; nothing is cached.
		return BitmapFactory.decodeResource(getResources(), resId);
	}

	/** The collage is saved as drawn; runs on the saving thread. */
	Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	/** Writes the PNG under the app's picture folder; returns its path, or null if it failed. */
	String saveBitmap(Bitmap bitmap) throws FileNotFoundException {
		// The file name is the local time as yyyyMMddHHmmss plus .png, placed under external
		// storage. The image_path string is concatenated as-is, so it must supply its own slashes.
		File file = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.image_path)
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
		// If the folders cannot be created, the FileOutputStream below throws
		// FileNotFoundException to the caller.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value of 90 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (IOException e) {
			// A failure on close returns null instead of the path.
			return null;
		}
		return file.getAbsolutePath();
	}
}
