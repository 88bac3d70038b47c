/*
 * Lets the user pick images from the device's media store, grouped by album, and returns the picks
 * to the caller as a PhotoSerializable stored under "list" with RESULT_OK. onCreate builds the
 * views, then a background task groups every image row into one AlbumInfo per bucket name and puts
 * a combined album first. When the task finishes, the first album opens in a PhotoFragment grid.
 * currentFragment records the mode (0 for the grid, 1 for the ImagePagerFrament preview), and
 * initControl shows or hides the bars to match. hasList is the shared selection: the fragment
 * callback and doChecked fill it, and the preview and send actions read it. Each fragment is
 * created once and is afterwards only hidden or shown.
 */
package com.pellaro.cbb.localphoto;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.localphotodemo.R;
import com.pellaro.cbb.localphoto.adapter.PhotoFolderAdapter;
import com.pellaro.cbb.localphoto.application.MyApplication;
import com.pellaro.cbb.localphoto.bean.AlbumInfo;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;
import com.pellaro.cbb.localphoto.frament.ImagePagerFrament;
import com.pellaro.cbb.localphoto.frament.PhotoFragment;
import com.pellaro.cbb.localphoto.util.ThumbnailsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPhotoActivity extends FragmentActivity implements PhotoFragment.OnPhotoSelectClickListener,ImagePagerFrament.PageEvent,View.OnClickListener
{
	
	private PhotoFragment photoFragment;
	private ImagePagerFrament imagePagerFrament;
	/**
	 * Only 0 (grid) and 1 (preview pager) are ever assigned, and onKeyDown, onClick and doBack
	 * branch on these two values.
	 */
	private int currentFragment = 0;
	private ImageView btnback;
	private Button btnright;
	private FragmentManager manager;
	private int count;
	private TextView title,preView;
	private View left_back;
	private Button check;
	
	private ContentResolver cr;
	private PhotoFolderAdapter listAdapter;
	private ListView listView;
	/**
	 * Albums in the order first seen in the newest-first scan; once loading ends, index 0 is the
	 * combined album. The background task fills it, and the UI reads it only from onPostExecute
	 * onward.
	 */
	private List<AlbumInfo> listImageInfo = new ArrayList<AlbumInfo>();
	private RelativeLayout selectListButtom,selectPreViewButtom;
	private TextView changeFolder;
	private LinearLayout loadingLay;
	private TextView original;
	private List<PhotoInfo> targetList = null; //预览的列表
	/**
	 * Photo shown in the pager; onPreView and onPageSelected set it, and doChecked, doSetOriginal
	 * and sendCurrent act on it.
	 */
	private PhotoInfo curentPreView;
	/**
	 * The current selection: onPhotoSelectClickListener replaces its contents wholesale, and
	 * doChecked only appends to it.
	 */
	private List<PhotoInfo> hasList;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbb_sphoto_ac_selectphoto);
		// Fills the DisplayMetrics object returned by MyApplication with this screen's metrics
		// before any fragment is created.
		getWindowManager().getDefaultDisplay().getMetrics(MyApplication.getDisplayMetrics());
		manager = getSupportFragmentManager();
		// Created before the listeners and the load start, because every title update reads its
		// size.
		hasList = new ArrayList<PhotoInfo>();
		// The views must exist before the load starts, since onPostExecute uses loadingLay,
		// listView and changeFolder; listeners are attached last, to those same views.
		initView();
		initFolderData();
		initListener();
	}
	
	
	private void initFolderData()
	{
		try {
			cr = this.getContentResolver();
			// Emptied first so that a repeat load does not add every album a second time.
			listImageInfo.clear();
			new ImageAsyncTask().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * doInBackground fills listImageInfo and returns nothing; onPostExecute then binds the folder
	 * list and opens the first album on the UI thread.
	 */
	private class ImageAsyncTask extends AsyncTask<Void, Void, Object>{
		@Override
		protected Object doInBackground(Void... params) {
			Cursor cursor = null;
			try {
				// Cleared before each scan; only images whose ThumbnailsUtil.put call returns true
				// are grouped below.
				ThumbnailsUtil.clear();
				// "image%" matches any image MIME type, and newest-first order makes each album's
				// first photo, and so its cover, the most recent one.
				String selections = MediaStore.Images.Media.MIME_TYPE + " like ? ";
				String[] selectionsData = { "image%" };
				String order = MediaStore.Images.Media.DATE_ADDED + " DESC";//时间降序
				cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selections, selectionsData, order);
				HashMap<String, AlbumInfo> myhash = new HashMap<String, AlbumInfo>();
				// With a null or empty cursor, no album is added and no combined album is made, so
				// listImageInfo stays empty.
				if(cursor != null && cursor.moveToFirst()){
					do{
						// Recomputed for each row from the album's position in listImageInfo.
						int index = 0;
						int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						String album = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
						boolean isSuccess = ThumbnailsUtil.put(_id, "file://" + path);
						if(isSuccess){
							List<PhotoInfo> stringList = new ArrayList<PhotoInfo>();
							PhotoInfo photoInfo = new PhotoInfo();
							// myhash maps a bucket name to its AlbumInfo, so a later row from the
							// same bucket is appended to that album. For example, rows from A, B,
							// A give [A with 2 photos, B with 1].
							if(myhash.containsKey(album)){
								// Removing and then putting back the same entry, and setting the
								// same object at its own index, leaves both collections in the
								// same shape; only the photo list grows.
								AlbumInfo albumInfo = myhash.remove(album);
								if(listImageInfo.contains(albumInfo)){
									index = listImageInfo.indexOf(albumInfo);
								}
								photoInfo.setImage_id(_id);
								photoInfo.setPath_file("file://" + path);
								photoInfo.setPath_absolute(path);
								albumInfo.getList().add(photoInfo);
								listImageInfo.set(index, albumInfo);
								myhash.put(album, albumInfo);
							}else{
								// First row of a new bucket: its id and path become the album's
								// cover fields, and the photo starts the album's list.
								AlbumInfo albumInfo = new AlbumInfo();
								stringList.clear();
								photoInfo.setImage_id(_id);
								photoInfo.setPath_file("file://" + path);
								photoInfo.setPath_absolute(path);
								stringList.add(photoInfo);
								albumInfo.setImage_id(_id);
								albumInfo.setPath_file("file://" + path);
								albumInfo.setPath_absolute(path);
								albumInfo.setName_album(album);
								albumInfo.setList(stringList);
								listImageInfo.add(albumInfo);
								myhash.put(album, albumInfo);
							}
						}
						
					}while(cursor.moveToNext());
					// Closed right after the loop; the finally block checks isClosed, so the
					// cursor is not closed twice.
					try{
						cursor.close();
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					// Runs only when the cursor had at least one row, and puts the combined album
					// at index 0.
					doAddDefaultFolder();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				super.onPostExecute(result);
				// The adapter is built on the same list the item click indexes into, so a clicked
				// position maps directly to an album.
				loadingLay.setVisibility(View.GONE);
				listAdapter = new PhotoFolderAdapter(SelectPhotoActivity.this, listImageInfo);
				listView.setAdapter(listAdapter);
				// When the combined album was added, it is the one opened first; when the list is
				// empty, no grid fragment is created at all.
				if(listImageInfo != null  && listImageInfo.size() > 0){
					changeFolder.setText(listImageInfo.get(0).getName_album());
					openFolde(listImageInfo.get(0).getList());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void initView()
	{
		left_back = this.findViewById(R.id.left_back);
		btnback = (ImageView) findViewById(R.id.btnback);
		btnright = (Button) findViewById(R.id.btnright);
		selectListButtom = (RelativeLayout) findViewById(R.id.selectListButtom);
		changeFolder = (TextView) findViewById(R.id.changeFolder);
		preView = (TextView) findViewById(R.id.preView);
		preView.setClickable(false);
		selectPreViewButtom = (RelativeLayout) findViewById(R.id.selectPreViewButtom);
		original = (TextView) findViewById(R.id.original);
		check = (Button) findViewById(R.id.check);
		check.setClickable(false);
		title = (TextView) findViewById(R.id.title);
		loadingLay = (LinearLayout) findViewById(R.id.loadingLay);
		listView = (ListView) findViewById(R.id.floderListView);
		initControl();
	}
	
	private void initControl()
	{
		// Grid mode shows the title and selection bar; preview mode hides the folder list and both
		// bars. Grid mode leaves listView's visibility to doChangeFolder and the item click.
		if(currentFragment == 0){
			title.setVisibility(View.VISIBLE);
			selectListButtom.setVisibility(View.VISIBLE);
			selectPreViewButtom.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.GONE);
			selectListButtom.setVisibility(View.GONE);
			selectPreViewButtom.setVisibility(View.GONE);
		}
	}
	
	
	private void initListener()
	{
		left_back.setOnClickListener(this);
		title.setOnClickListener(this);
		btnback.setOnClickListener(this);
		btnright.setOnClickListener(this);
		changeFolder.setOnClickListener(this);
		preView.setOnClickListener(this);
		original.setOnClickListener(this);
		check.setOnClickListener(this);
		
		// Tapping an album names it in changeFolder, hides the folder list and loads its photos
		// into the grid.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					changeFolder.setText(listImageInfo.get(position).getName_album());
					listView.setVisibility(View.GONE);
					openFolde(listImageInfo.get(position).getList());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化加载数据
	 */
	private void openFolde(List<PhotoInfo> list)
	{
		try {
			title.setText("已选择"+hasList.size() + "张");
			// The preview pager is hidden first so that the grid is the only fragment visible.
			if(imagePagerFrament != null){
				if(imagePagerFrament.isVisible()){
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.hide(imagePagerFrament).commit();
				}
			}
			// On the first call, the fragment is created with the photos in its arguments, and
			// only then are the photos' choose flags cleared; later calls pass the new list
			// through setData and show the existing fragment.
			if(photoFragment == null){
				manager.beginTransaction();
				photoFragment = new PhotoFragment();
				Bundle args = new Bundle();
				PhotoSerializable photoSerializable = new PhotoSerializable();
				for (PhotoInfo info : list) {
					info.setChoose(false);
				}
				photoSerializable.setList(list);
				args.putInt("count", count);
				args.putSerializable("list", photoSerializable);
				photoFragment.setArguments(args);
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(R.id.body, photoFragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
				// Runs the commit at once, so the fragment is attached before the mode and
				// controls change.
				manager.executePendingTransactions();
			}else{
				photoFragment.setData(list);
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.show(photoFragment).commit();
				manager.executePendingTransactions();
				
			}
			currentFragment = 0;
			initControl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onPhotoSelectClickListener(List<PhotoInfo> list) {
		// The fragment reports its full current selection, and hasList takes on those contents.
		// For example, 3 picks give "已选择3张", "发送(3)" and "预览(3)"; 0 picks restore the plain labels
		// and the gray color.
		try {
			hasList.clear();
			hasList.addAll(list);
			int size = hasList.size();
			title.setText("已选择"+size + "张");
			if(size >0){
				btnright.setText("发送("+size+")");
				preView.setClickable(true);
				preView.setTextColor(this.getResources().getColorStateList(R.color.textcolor_selector));
				preView.setText("预览"+"("+size+")");
				preView.setClickable(true);
			}else{
				btnright.setText("发送");
				preView.setClickable(false);
				preView.setTextColor(this.getResources().getColorStateList(R.color.light_gray_2));
				preView.setText("预览");
				preView.setClickable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back in grid mode discards the selection, clears the fragment's checks and closes
			// without calling setResult; back in preview mode returns to the grid through doBack.
			if(keyCode == KeyEvent.KEYCODE_BACK && currentFragment==0){
				hasList.clear();
				if(photoFragment != null){
					photoFragment.clearChecked();
				}
				finish();
			}else if(keyCode == KeyEvent.KEYCODE_BACK && currentFragment==1){
				doBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	private void doBack()
	{
		try {
			// Returns to the grid, or closes the screen when no grid fragment exists; the
			// long-click callback can call it in either mode.
			if(photoFragment != null){
				if(imagePagerFrament != null){
					if(imagePagerFrament.isVisible()){
						FragmentTransaction transaction1 = manager.beginTransaction();
						transaction1.hide(imagePagerFrament).commit();
						manager.executePendingTransactions();
					}
				}
				
				// Only in grid mode is hasList reloaded from the fragment's checked photos before
				// those checks are cleared.
				if(currentFragment==0){
					List<PhotoInfo> list = photoFragment.getChecked();
					hasList.clear();
					hasList.addAll(list);
					photoFragment.clearChecked();
				}
				currentFragment = 0;
				initControl();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.show(photoFragment).commit();
				manager.executePendingTransactions();
				title.setText("已选择"+hasList.size() + "张");
			}else{
				
				hasList.clear();
				if(photoFragment != null){
					photoFragment.clearChecked();
				}
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加默认相册列表
	 */
	private void doAddDefaultFolder()
	{
		try {
			// Builds a combined album named "所有图片" that holds every photo of every album in album
			// order, with the first album's image as its cover. For example, A(2) and B(1) give
			// [All(3), A, B].
			if(listImageInfo != null && listImageInfo.size() !=0){
				AlbumInfo albumInfo0 = listImageInfo.get(0);
				AlbumInfo albumInfo = new AlbumInfo();
				albumInfo.setImage_id(albumInfo0.getImage_id());
				albumInfo.setPath_absolute(albumInfo0.getPath_absolute());
				albumInfo.setName_album("所有图片");
				albumInfo.setList(new ArrayList<PhotoInfo>());
				if(listImageInfo.size() > 0){
					for(int i=0;i < listImageInfo.size();i++){
						AlbumInfo ai = listImageInfo.get(i);
						if(ai != null){
							List<PhotoInfo> list = ai.getList();
							if(list != null && list.size() !=0){
								// addAll adds references, so each PhotoInfo is shared with its own
								// album, and a flag set in one list is seen in the other.
								albumInfo.getList().addAll(list);
							}	
						}
					}
				}
				// Inserted after the loop, so the combined album does not count its own photos.
				listImageInfo.add(0, albumInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void onPreView(List<PhotoInfo> list,int position) {
		
		try {
			// An empty list does nothing, so pressing preview with no selection leaves the grid as
			// it is.
			if(list == null || list.size() ==0)
				return;
			// When called from the preview button, this is hasList itself, so later selection
			// changes also change the total in the page counter.
			this.targetList = list;
			if(photoFragment != null){
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.hide(photoFragment).commit();
				manager.executePendingTransactions();
			}
			// Reusing the pager sets curentPreView here; on first creation it is set only when
			// onPageSelected fires.
			if(imagePagerFrament != null){
				imagePagerFrament.showPage(list, position);
				curentPreView = list.get(position);
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.show(imagePagerFrament).commit();
				manager.executePendingTransactions();
			}else{
				FragmentTransaction transaction = manager.beginTransaction();
				imagePagerFrament = new ImagePagerFrament();
				Bundle args = new Bundle();
				args.putInt("image_index", position);
				PhotoSerializable photoSerializable = new PhotoSerializable();
				photoSerializable.setList(list);
				args.putSerializable("image_list", photoSerializable);
				imagePagerFrament.setArguments(args);
				transaction.add(R.id.body, imagePagerFrament);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
				manager.executePendingTransactions();
			}
			
			currentFragment = 1;
			initControl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onPageSelected(PhotoInfo photoInfo,int position) {
		try {
			this.curentPreView = photoInfo;
			// position starts at 0, so page 2 of 5 shows "3/5".
			title.setText((position+1)+"/"+targetList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	@Override
	public void onClick(View v) {
		// Back, title and back-arrow taps close the screen in grid mode and return to the grid in
		// preview mode.
		if(v.getId() == R.id.left_back){
			if(currentFragment==0){
				finish();
			}else if(currentFragment==1){
				doBack();
			}
		}else if(v.getId() == R.id.title){
			if(currentFragment==0){
				finish();
			}else if(currentFragment==1){
				doBack();
			}
		}else if(v.getId() == R.id.btnback){
			if(currentFragment==0){
				finish();
			}else if(currentFragment==1){
				doBack();
			}
		}else if(v.getId() == R.id.btnright){
			// In preview mode with nothing selected, the send button returns only the photo being
			// shown.
			if(currentFragment==0){
				sendSelect();
			}else if(currentFragment==1){
				if(hasList.size() >0){
					sendSelect();
				}else{
					sendCurrent();
				}
			}
		}else if(v.getId() == R.id.changeFolder){
			doChangeFolder();
		}else if(v.getId() == R.id.preView){
			// Opens the pager on the selected photos, starting with the first one.
			onPreView(hasList, 0);
		}else if(v.getId() == R.id.original){
			doSetOriginal();
		}else if(v.getId() == R.id.check){
			doChecked();
		}
	}
	
	private void doChecked()
	{
		try {
			// Only adds: a photo already in hasList is left as it is, and the title and button
			// labels are not refreshed.
			if(curentPreView != null){							
				if(hasList != null && !hasList.contains(curentPreView)){ //如果该图片未选中
					curentPreView.setChoose(true);
					hasList.add(curentPreView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doSetOriginal()
	{
		try {
			// Toggles the original flag only for a photo already in the selection, found by
			// indexOf; repeated taps go false, true, false.
			if(curentPreView != null && hasList != null){
				int index = hasList.indexOf(curentPreView);
				if(index >= 0){
					boolean current = hasList.get(index).isOriginal();
					hasList.get(index).setOriginal(!current);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换文件夹
	 */
	private void doChangeFolder()
	{
		try {
			// The first tap shows the folder list over a hidden grid; the next tap hides the list,
			// restores the count title and shows the grid again.
			title.setText("请选择相册");
			if(listView.getVisibility() == View.GONE){
				if(photoFragment != null && !photoFragment.isHidden()){
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.hide(photoFragment).commit();
					manager.executePendingTransactions();
				}
				listView.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.GONE);
				title.setText("已选择"+hasList.size() + "张");
				if(photoFragment != null && photoFragment.isHidden()){
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.show(photoFragment).commit();
					manager.executePendingTransactions();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 返回当前图片
	 */
	private void sendCurrent()
	{
		try {
			// With no photo on screen, the result is RESULT_CANCELED and carries no Intent.
			if(curentPreView != null){
				List<PhotoInfo> list = new ArrayList<PhotoInfo>();
				list.add(curentPreView);
				PhotoSerializable photoSerializable = new PhotoSerializable();
				photoSerializable.setList(list);
				Intent intent = new Intent();
				intent.putExtra("list", photoSerializable);
				this.setResult(RESULT_OK, intent);
				finish();
			}else{
				this.setResult(RESULT_CANCELED);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendSelect()
	{
		try {
			if(hasList.size() >0){
				// The payload gets its own copy, so clearing hasList below does not empty the list
				// being returned.
				List<PhotoInfo> list = new ArrayList<PhotoInfo>();
				list.addAll(hasList);
				PhotoSerializable photoSerializable = new PhotoSerializable();
				photoSerializable.setList(list);
				Intent intent = new Intent();
				intent.putExtra("list", photoSerializable);
				this.setResult(RESULT_OK, intent);
				// finish() does not stop this method, so the clearing below still runs.
				finish();
				hasList.clear();
				try {
					photoFragment.getChecked().clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// An empty selection only shows a toast, and the screen stays open.
				Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onImageLongClick() {
		// A long press on a preview image returns to the grid, just like back.
		doBack();
	}

}
