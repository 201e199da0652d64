/*
 * Builds a styled text image: the user types text, picks a font, a tiled texture, a colour, a
 * shadow style and a size, and each choice is applied to the static preview TextView. onCreate
 * finds the views and stores the activity in the static context field, which loadFonts and the
 * colour pickers read, before it runs the setup methods. loadFonts must run before setupFontList,
 * and loadTextures before setupShaderGrid, because each fills the state the next one reads. Saving
 * draws the preview into a bitmap, crops its empty border, writes it to external storage and
 * returns the path to the caller.
 */
package net.zaltanix.PictureGridBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import com.dexati.adclient.AdManager;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.objects.FontRegistry;
import net.zaltanix.PictureGridBuilder.objects.StickerView;

public class TextArtActivity_New extends Activity{
	TextView candyTab;
	TextView hotMetalTab;
	TextView textTab;
	GridView shaderGrid;
	private ShaderAdapter shaderAdapter;
	private View page;
	private View container;
	EditText editText;
	private Typeface typeface;
	ArrayList<Integer> textureIds;
	InputMethodManager inputMethodManager;
	boolean selectionMade;
	Button fontsButton;
	Button shaderButton;
	ListView fontListView;
	private ArrayList<String> fontList;
	private String[] fontNames;
	private String[] fontPaths;
	boolean[] fontSelected;
	HashMap<String, String> fontMap;
	String text;
	/**
	 * Static and reassigned in every onCreate; applyShadow, applyStyle and updatePreviewText all
	 * act on whichever TextView it last held.
	 */
	public static TextView preview;
	int textureResId;
	boolean fromList;
	StickerView stickerView;
	Button  colorButton;
	GridView colorGrid; 
	/**
	 * Swatch colours for setupColorPalette, where swatch view id i shows colorHexes[i - 1] because
	 * id 0 is the palette picker.
	 */
	String[] colorHexes = new String[] {"#f44236","#e91d62","#9b27b0","#3e50b4","#2095f2",
			"#019587", "#4baf4f", "#fdc006"};
	private int textColor;
	int pickedColor = 0;
	/**
	 * Set to the current activity in onCreate, so it is null until the first onCreate runs.
	 */
	static Context context;
	int[] styleResIds;
	String[] styleNames;
	ListView styleList;
	int selectedStyle = 0;
	View styleLayout;
	int shadowColor = Color.GREEN;
	Button styleButton;
	private String url;
	private String savedPath;
	LinearLayout tabHost;
	boolean candyTabSelected = true;
	private SeekBar textSizeBar;

	boolean hotMetalTabSelected = false;
	
	boolean textTabSelected = false;

	boolean paletteShown;
	
	
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
	    final Point point = new Point();
	    try {
	        display.getSize(point);
	    } catch (java.lang.NoSuchMethodError ignore) { // Older device
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point;
	}
	
	
	/**
	 * Crops the bitmap, then writes it under a TextArt folder on external storage with a
	 * millisecond timestamp name. On success savedPath holds the file path; on any exception a
	 * toast shows the message and savedPath keeps its earlier value.
	 */
	private void saveBitmap(Bitmap bitmap) {
		
		Bitmap trimmed = cropToContent(bitmap);
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		File file = new File(extStorageDirectory + "/TextArt/");
		file.mkdirs();

		String fileName = "MyArt_" + System.currentTimeMillis() + ".jpg";
		File imgFile = new File(file, fileName);
		if (imgFile.exists()) {
			imgFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			// PNG output keeps the alpha channel, and for PNG the quality value 90 is ignored.
			trimmed.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			this.savedPath = imgFile.getPath();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Each call starts a separate TextureLoadTask with the given path.
	 */
	private void loadTexture(final String path) {
		TextureLoadTask task = new TextureLoadTask(TextArtActivity_New.this);
		task.execute(path);
	}
	
	
	/*
	 * Crops away the transparent border around the drawn content
	 */
	private static Bitmap cropToContent(Bitmap src){
		// Only a pixel whose whole ARGB value is zero counts as empty; a pixel with alpha 0 but
		// non-zero colour bits still counts as content.
		int TRANSPARENT = 0;
	    int width = src.getWidth();
	    int height = src.getHeight();      
	    // The bounds start inverted so the first content pixel sets all four. With no content they
	    // stay inverted, newHeight becomes 1 - height, and the source bitmap is returned
	    // unchanged.
	    int top = height, left = width, bottom = 0, right = 0;
	    for(int x = 0; x < width; x++){
	        for(int y = 0; y < height; y++){
	            int color = src.getPixel(x, y);
	            if(color != TRANSPARENT){
	                if(top > y) top = y;
	                if(bottom < y) bottom = y;
	                if(left > x) left = x;
	                if(right < x) right = x;
	            }
	        }
	    }

	    int newWidth = right - left + 1;
	    int newHeight = bottom - top + 1;
	    // Example: content spanning x 10..60 and y 5..20 yields a 51x16 bitmap at (10,5).
	    return newWidth > 0 && newHeight > 0 ? Bitmap.createBitmap(src, left, top, newWidth, newHeight) : src;
	}
	
	
	/**
	 * Decodes the file at roughly screen size, turned upright from its EXIF orientation. The file
	 * is opened twice: once to read only the bounds and once to decode with the chosen sample
	 * size.
	 */
	Bitmap decodeScaledBitmap(final String pathName) throws FileNotFoundException {
		Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		final File file = new File(pathName);
		// Decode image size only
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new FileInputStream(file), null, options);
		
		// Rotation stays 0 for normal, flipped or unknown orientations, and also when the EXIF
		// data cannot be read.
		int rotation = 0;
		// Retrieve rotation meta data
		try {
			final ExifInterface exif = new ExifInterface(pathName);
			final int r = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (r == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			} else if (r == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			} else if (r == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (final IOException e) {
		}
		int scaledWidth;
		// Find the correct scale value. It should be the power of 2.
		if (w < h) {
			scaledWidth = w;
		} else {
			scaledWidth = h;
		}
		
		int width_tmp = options.outWidth;
		int height_tmp = options.outHeight;
		int scale = 1;
		// Halves only while both halved sides stay at least the target. Example: a 4000x3000 file
		// on a 1080x1920 screen targets 1080; 2000x1500 passes, then 1000 falls below 1080, so
		// scale ends at 2.
		while (true) {
			if (width_tmp / 2 < scaledWidth || height_tmp / 2 < scaledWidth) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		
		// Decode to Bitmap object
		final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
		// scale is always a power of two, so the decoder uses it as given and reduces each side by
		// that factor.
		scaledOptions.inSampleSize = scale;
		Bitmap tmp = BitmapFactory.decodeStream(new FileInputStream(file),
				null, scaledOptions);
		// Rotate if required
		if (rotation != 0) {
			// Create transform matrix
			final Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			// The filtered, rotated copy replaces tmp, and the unrotated bitmap is recycled at
			// once.
			Bitmap rotatedBmp = Bitmap.createBitmap(tmp, 0, 0,
					tmp.getWidth(), tmp.getHeight(), matrix, true);
			tmp.recycle();
			tmp = rotatedBmp;
		}
		return tmp;
	}
	
	

	/**
	 * Fills textureIds from a resource array: type 1 is candy, 2 hot metal, 3 text, and any other
	 * value candy. Entries without a resource fall back to candy1, and the list is sorted by
	 * numeric resource id, which sets the order that setupShaderGrid shows.
	 */
	final void loadTextures(int type) {

		textureIds = new ArrayList<Integer>();
		TypedArray ta;
		switch (type) {
		case 2:
			ta = getResources().obtainTypedArray(R.array.image_ids_hot_metal);
			break;
		case 1:
			ta = getResources().obtainTypedArray(R.array.image_ids_candy);
			break;
		case 3:
			ta = getResources().obtainTypedArray(R.array.image_ids_text);
			break;
		default:
			ta = getResources().obtainTypedArray(R.array.image_ids_candy);
			break;
		}

		for (int i = 0; i < ta.length(); i++) {
			int id = ta.getResourceId(i, R.drawable.candy1);
			textureIds.add(id);
		}
		Collections.sort(textureIds);
		ta.recycle();

	}

	

	private void addTextWatcher() {
		editText.addTextChangedListener(new TextChangeWatcher(this));
	}

	/**
	 * Cases 0 to 6 line up with the seven styleNames entries. For example, index 2 (Glowing Text
	 * 1) gives a radius-10 glow with no offset. Any other index falls back to the case 0 shadow,
	 * and every case reads shadowColor at call time.
	 */
	private void applyShadow(int index) {
		switch (index) {
		case 0:
			preview.setShadowLayer(1.5f, 3, 3, shadowColor);
			break;
		case 1:
			preview.setShadowLayer(1.5f, 3, -3, shadowColor);
			break;
		case 2:
			preview.setShadowLayer(10, 0, 0, shadowColor);
			break;
		case 3:
			preview.setShadowLayer(15, 0, 0, shadowColor);
			break;
		case 4:
			preview.setShadowLayer(2, 0, 0, shadowColor);
			break;
		case 5:
			preview.setShadowLayer(7, 5, 9, shadowColor);
			break;
		case 6:
			preview.setShadowLayer(20, 0, 0, shadowColor);
			break;
		default:
			preview.setShadowLayer(1.5f, 3, 3, shadowColor);
			break;
		}
	}

	private void setupColorGrid() {
		final ColorAdapter adapter = new ColorAdapter(
				TextArtActivity_New.this, TextArtActivity_New.this);
		colorGrid.setAdapter(adapter);
		colorGrid.setOnItemClickListener(new ColorGridClickListener(this));
	}

	/**
	 * Runs only when a positive texture id came in the extras. createTextureBitmap returns null
	 * when memory runs out, and then nothing is shown.
	 */
	private void setupStickerPreview() {
		if (textureResId > 0) {
			Bitmap bitmap = createTextureBitmap(textureResId);
			if (bitmap != null) {
				ImageView view = (ImageView) this
						.findViewById(R.id.imageview_photo);
				view.setImageBitmap(bitmap);
				this.stickerView = new StickerView(TextArtActivity_New.this);
				stickerView.setBitmap(bitmap);
				stickerView.invalidate();
				
			}
		}

	}
	
	

	private void setupButtonListeners() {
		colorButton.setOnClickListener(new ColorButtonListener(this));
		fontsButton.setOnClickListener(new FontsButtonListener(this));
		shaderButton.setOnClickListener(new ShaderButtonListener(this));
		styleButton.setOnClickListener(new StyleButtonListener(this));
	}

	
	/*
	 * Read fonts from the font registry and the resource files
	 */
	private void loadFonts() {
		// fontList and fontSelected are rebuilt on each call and stay index-parallel, with
		// fontSelected[i] flagging fontList[i].
		this.fontList = new ArrayList<String>();
		fontMap = new HashMap<String, String>();
		fontMap = FontRegistry.getFontMap();
		
		// Bundled fonts are added only for an English locale. Their names and paths are paired by
		// array position, and each one replaces any registry entry with the same name.
		if(Locale.getDefault().getLanguage().equals("en")){
		
			fontNames = context.getResources().getStringArray(
					R.array.font_names);
			fontPaths = context.getResources().getStringArray(
					R.array.font_path);
			for (int i = 0; i < fontNames.length; i++) {
				fontMap.put(fontNames[i], fontPaths[i]);
			}
			
		}
		
		
		Iterator it = fontMap.keySet().iterator();
		while(it.hasNext()){
			
			String key = (String) it.next();
			String value  = fontMap.get(key);
			// Skip excluded fonts and fonts without a path
			if(!key.equalsIgnoreCase("3Dumb") && !key.equalsIgnoreCase("AndroidClock-Large Regular") 
					&& !key.equalsIgnoreCase("MIUI EX Bold") && !key.equalsIgnoreCase("MIUI EX Light")
					&& !key.equalsIgnoreCase("MIUI EX Normal") && !TextUtils.isEmpty(value)){
			
				fontList.add(key);
			}
			
		}
		// Sorting by name after filtering makes font indexes follow alphabetical order, so a
		// stored index points at the same font only while the font set stays the same.
		Collections.sort(fontList);
		fontSelected = new boolean[fontList.size()];
	}

	private void setupFontList() {
		// Needs loadFonts to have sized fontSelected. The index stored through ColorHelper must be
		// below the number of fonts, or the array write throws.
		this.fontSelected[ColorHelper.getFontIndex(context)] = true;
		FontListAdapter fontAdapter = new FontListAdapter(
				TextArtActivity_New.this, context,
				R.layout.spinner_row, fontList,
				true, this.fontMap);
		fontListView.setAdapter(fontAdapter);
		fontListView.setSelection(ColorHelper.getFontIndex(context));
	}

	/**
	 * text stays null until it is taken from the edit field, and TextView shows null as empty
	 * text.
	 */
	final void updatePreviewText() {
		preview.setText(this.text);
		preview.invalidate();
	}

	private void setupTabs() {
		candyTab = (TextView) this.findViewById(R.id.candyTab);
		hotMetalTab = (TextView) this.findViewById(R.id.hotMetalTab);
		textTab = (TextView) this.findViewById(R.id.textTab);
		// The page is inflated only once per activity instance, and later calls only rebind the
		// tab listeners. The candy tab is marked selected and its textures load before the grid is
		// built, because setupShaderGrid reads textureIds.
		if (page == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			page = layoutInflater.inflate(R.layout.page, null);
			shaderGrid = (GridView) page.findViewById(R.id.gridShader);
			candyTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
			loadTextures(1);
			setupShaderGrid();
			this.container = findViewById(R.id.container);
			((ViewGroup) container).addView(page, 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		candyTab.setOnClickListener(new CandyTabListener(this));
		hotMetalTab.setOnClickListener(new HotMetalTabListener(this));
		textTab.setOnClickListener(new TextTabListener(this));
	}

	/**
	 * A new adapter is built around the current textureIds on each call, so loadTextures must run
	 * first.
	 */
	final void setupShaderGrid() {
		shaderAdapter = new ShaderAdapter(TextArtActivity_New.this, this,
				textureIds);
		shaderGrid.setAdapter(shaderAdapter);
		shaderGrid.setOnItemClickListener(new TextureItemClickListener(this));
	}

	private void setupStyles() {
		// styleResIds and styleNames are index-parallel with seven entries each, matching cases 0
		// to 6 of applyShadow.
		this.styleResIds = new int[] { R.style.soft_shadow,
				R.style.soft_shadow_below, R.style.glowing_text1,
				R.style.glowing_text2, R.style.spooky_text1,
				R.style.spooky_text2, R.style.outer_shadow };
		this.styleNames = new String[] { "Soft Shadow", "Soft Shadow Below",
				"Glowing Text 1", "Glowing Text 2", "Spooky Text 1",
				"Spooky Text 2", "Outer Shadow" };

		StyleAdapter styleAdapter = new StyleAdapter(this, this);
		styleList.setAdapter(styleAdapter);
		styleList.setOnItemClickListener(new StyleItemClickListener(this));
	}

	/**
	 * Fills linearLayout_color with nine square swatches. View id 0 is the palette picker, ids 1
	 * to 8 show colorHexes[0] to colorHexes[7], and each swatch gets its own
	 * ColorSwatchClickListener.
	 */
	private void setupColorPalette() {
		int viewSize = (int) getResources().getDimension(
				R.dimen.color_view_size);

		LinearLayout layout = ((LinearLayout) findViewById(R.id.linearLayout_color));

		if (layout != null) {
			layout.removeAllViewsInLayout();
		}

		for (int i = 0; i < colorHexes.length + 1; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					viewSize, viewSize);
			layoutParams.setMargins(5, 5, 5, 5);

			ImageView view = new ImageView(this);
			view.setLayoutParams(layoutParams);

			if (i == 0) {
				view.setImageResource(R.drawable.selector_color_pallete);
			} else {
				// Color hex starts from index 1
				view.setBackgroundColor(Color.parseColor(colorHexes[i - 1]));
			}
			view.setId(i);
			view.setOnClickListener(new ColorSwatchClickListener(this));

			layout.addView(view);
		}
	}

	/**
	 * Tiles the drawable across a bitmap the size of the display. The resource must be a
	 * BitmapDrawable, or the cast throws.
	 */
	protected Bitmap createTextureBitmap(int resId) {

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = getDisplaySize(display);
		int width = size.x;
		int height = size.y;
		Rect destRect = new Rect(0, 0, width, height);
		BitmapDrawable tile = (BitmapDrawable) getResources().getDrawable(
				resId);
		tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(destRect.width(), destRect.height(),
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			Toast.makeText(
					TextArtActivity_New.context,
					getString(R.string.msg_low_memory_on_TextArtActivity),
					Toast.LENGTH_SHORT).show();
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(destRect);
		tile.draw(canvas);
		return bitmap;

	}

	/**
	 * The dialog opens on the stored text colour, and the OK listener gets the dialog as well as
	 * this activity.
	 */
	public void showTextColorPicker() {
		ColorPickerDialog cp = new ColorPickerDialog(this,
				ColorHelper.getTextColor(context));
		cp.setTitle(getString(R.string.pick_color));
		cp.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new ForegroundPickOkListener(this,cp) );
		cp.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new ForegroundPickCancelListener(this));
		cp.show();
	}

	public void showShadowColorPicker() {
		ColorPickerDialog cp = new ColorPickerDialog(this,
				ColorHelper.getShadowColor(context));
		cp.setTitle(getString(R.string.pick_color));
		cp.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new ShadowPickOkListener(this, cp) );
		cp.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new ShadowPickCancelListener(this));
		cp.show();
	}
	
	/*
	 * Clears the shader and applies the shadow of the given style
	 */
	protected void applyStyle(int index)
    {
		// Removing the shader makes the plain paint colour fill the text again before the shadow
		// of the chosen style is set.
		preview.getPaint().setShader(null);
		applyShadow(index);
    }
	
	@Override
	public void onBackPressed() {
		onClickBack(null);
	}
	
	/**
	 * When opened from a list, the caller gets RESULT_CANCELED with IS_LIST_ITEM_SELECTED set.
	 * Otherwise an ad may show and the activity finishes with no result set, which Android reports
	 * as RESULT_CANCELED.
	 */
	public void onClickBack(View v){
		if(fromList){
			Intent intent = new Intent();
			intent.putExtra("IS_LIST_ITEM_SELECTED", fromList);
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}else{
			if(AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			}
			finish();
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The isLandscapeMode extra picks both the locked orientation and the layout, so each view
		// looked up below must exist in both layouts.
		boolean isLandscapeMode = intent.getBooleanExtra("isLandscapeMode", false);
		if(isLandscapeMode){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.activity_textart_landscape);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_text_art_2);
		}
		// Must come before loadFonts, setupFontList and the colour pickers, which all read the
		// static context.
		TextArtActivity_New.context = TextArtActivity_New.this;

		this.editText = (EditText) findViewById(R.id.editText);
		addTextWatcher();
		// Text already in the field seeds this.text; an empty field leaves it null.
		String str = editText.getText().toString();
		if(str  != null && str.length()>0){
			this.text = str;
		}
		
		Bundle bundle = getIntent().getExtras();
	
		// getInt yields 0 when selectedTextureResId is missing. With no texture id but a url, the
		// texture is loaded from that file instead.
		textureResId = bundle.getInt("selectedTextureResId");
		url = bundle.getString("url");
		if (textureResId <= 0 && url != null) {
			loadTexture(url);

		}

		fromList = bundle.getBoolean("IS_LIST_ITEM_SELECTED");
		this.inputMethodManager = (InputMethodManager) getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		fontsButton = (Button) findViewById(R.id.btnFonts);
		shaderButton = (Button) findViewById(R.id.btnShader);
		colorButton = (Button) findViewById(R.id.btnColor);
		fontListView = (ListView) findViewById(R.id.lstFonts);
		tabHost = (LinearLayout) findViewById(R.id.tabhost);
		preview = (TextView) findViewById(R.id.txtPreview);
		colorGrid = (GridView) findViewById(R.id.gridview_color);

		this.typeface = Typeface.createFromAsset(getAssets(),
				"fonts/AlexBrush-Regular.ttf");

		preview.setTypeface(typeface);
		SharedPreferences sh = PreferenceManager
				.getDefaultSharedPreferences(this);
		textColor = sh.getInt("color_2", Color.WHITE);
		preview.setTextColor(textColor);
		styleList = (ListView) findViewById(R.id.listView_style);
		styleLayout = findViewById(R.id.linearLayout_style);
		styleButton = (Button) findViewById(R.id.btnStyle);
		setupButtonListeners();
		loadFonts();
		setupFontList();
		// The fonts tab starts as the active one: white text on the selected background, with the
		// other three grey on the top bar.
		fontsButton.setTextColor(Color.WHITE);
		shaderButton.setTextColor(Color.GRAY);
		colorButton.setTextColor(Color.GRAY);
		styleButton.setTextColor(Color.GRAY);
		fontsButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
		shaderButton.setBackgroundResource(R.drawable.topbar);
		colorButton.setBackgroundResource(R.drawable.topbar);
		styleButton.setBackgroundResource(R.drawable.topbar);
		setupTabs();
		setupStickerPreview();
		setupColorGrid();
		setupStyles();
		updatePreviewText();
		setupColorPalette();
		
		textSizeBar = (SeekBar)findViewById(R.id.seekBartxtsize);
		// Text size progress runs from 0 to 150 and starts at 50; changes go to
		// TextSizeChangeListener.
		textSizeBar.setMax(150);
		textSizeBar.setProgress(50);
		textSizeBar.setOnSeekBarChangeListener(new TextSizeChangeListener(this));
		
		if(AdManager.isAdReady(getApplication())) {
			AdManager.showAd();
		}
		
	}
	
	
	public void saveArt(View v){
		// Blank or whitespace-only text only shows a toast and keeps the activity open.
		if(preview.getText() != null && preview.getText().toString().trim().length()>0){
			// The bitmap matches the preview's laid-out size, and a preview with zero width or
			// height makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			preview.draw(canvas);
			saveBitmap(bitmap);
			Intent intent = new Intent();
			// Null if saveBitmap failed, and then the result is RESULT_CANCELED.
			intent.putExtra("textimgurl", TextArtActivity_New.this.savedPath);
			setResult(savedPath != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);	
			if(AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			}
			finish();
		}else{
			Toast.makeText(TextArtActivity_New.this, getString(R.string.msg_enter_some_txt), Toast.LENGTH_SHORT).show();
		}
		
		
	}
}
