/*
 * Starts a JSON fetch and turns the downloaded text into category or sticker lists. fetchRemote
 * records the category name and runs a StickerListFetchTask, which calls parseAndDeliver on
 * completion. The name "Index", in any case, selects category parsing, and any other name selects
 * sticker parsing. Each fetch overwrites the shared callback, dialog and name, so one repository
 * serves one fetch at a time.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.content.Context;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.image.CollageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerRepository {
	StickerListFetchTask fetchTask;
	StickerLoadCallback callback;
	CollageLoader dialog;
	private String category;

	@SuppressWarnings({ "unchecked" })
	public static ArrayList parseCategories(String result) {
		   ArrayList cateList= new ArrayList();
		    try {
		        JSONObject json = new JSONObject(result);
		        if (json.has("base")) {
		            // Getting Array of Categories
		            JSONArray categories = json.getJSONArray("categories");

		            for (int i = 0; i < categories.length(); i++) {
		            JSONObject childJSONObject = categories.getJSONObject(i);
		            StickerCategory category = new StickerCategory();
		            if (childJSONObject.has("icon")) {
		            	category.setIcon(childJSONObject.getString("icon"));
	                }
	                if (childJSONObject.has("name")) {
	                	category.setName(childJSONObject.getString("name"));
	                }
	                if (childJSONObject.has("url")) {
	                	category.setUrl(childJSONObject.getString("url"));
	                }

	                category.setBase(json.getString("base"));
		            cateList.add(category);
		            }
		        }
		    } catch (Exception e) {
		    }
		    return cateList;
	}
	
	@SuppressWarnings({ "unchecked" })
	private ArrayList parseStickers(String result) {
		ArrayList stickerList = new ArrayList();
	    try {
	        JSONObject json = new JSONObject(result);
	        if (json.has("base")) {
	            // Getting Array of Stickers
	            JSONArray stickerArray = json.getJSONArray("stickers");

	            for (int i = 0; i < stickerArray.length(); i++) {
	            JSONObject childJSONObject = stickerArray.getJSONObject(i);
	            StickerItem sticker = new StickerItem();
	            if (childJSONObject.has("url")) {
	            	sticker.setUrl(json.getString("base") + childJSONObject.getString("url"));
                }
	            stickerList.add(sticker);
	            }
	        }
	    } catch (Exception e) {
	    }
	    return stickerList;
	}	
	public void  parseAndDeliver(Context context,StickerLoadCallback callback,String result){
		
		this.callback = callback;
		
		// Empty parse results are dropped, so the caller gets no callback at all.
		if (this.category.equalsIgnoreCase("Index"))
		{
			ArrayList cateList = parseCategories(result);
			if(cateList!=null && cateList.size()>0){
				this.callback.onCategoriesLoaded(cateList);	
			}
		} else
		{
			ArrayList stickerslist = parseStickers(result);
			if(stickerslist!=null && stickerslist.size()>0){
				this.callback.onStickersLoaded(category,stickerslist);
			}
		}
	}
	
	public void fetchRemote(Context context, StickerLoadCallback callback,String catagoryName, String url) {
		// The task is created before the name is set, but both happen before execute, so
		// parseAndDeliver sees this call's name.
		fetchTask = new StickerListFetchTask(this, context, callback);
		this.category = catagoryName;

		fetchTask.execute(url);
	}
}
