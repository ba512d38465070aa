/*
 * Lets the user take or pick a photo, opens it in the Aviary FeatherActivity editor, and browses
 * photos whose media-store path contains DICM. onCreate and onResume query the media store; with
 * no rows an intro pager is shown, otherwise getImgUri reads the rows off the UI thread into the
 * static mUrls array. The Gallery, its ImageAdapter and the next, back and share handlers all
 * index mUrls by the selected position. Camera, picker and editor results return through
 * onActivityResult, keyed by request code. Every click handler set in onCreate also calls loadAds,
 * which shows an interstitial as soon as one loads.
 */
package app.alvazo.photoeditor4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.aviary.android.feather.headless.utils.MegaPixels;
import com.aviary.android.feather.sdk.FeatherActivity;
import com.example.photoeditor.utils.ImageScannerAdapter;
import com.example.photoeditor.utils.SaveToStorageUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class MainActivity extends Activity {
    /**
     * Request codes that onActivityResult switches on; startFeather launches the editor with the
     * literal 1, so these two must stay different from 1 and from each other.
     */
    private final static int CAMERA_REQUEST = 10;
    private final static int Gallery_Request = 20;

	String mOutputFilePath = "";

	public static final String LOG_TAG = "aviary-launcher";
 
	/**
	 * Both are passed as extras to the editor in startFeather.
	 */
	private static final String BILLING_API = "YOUR_BILLING_PUBLIC_KEY";
	private static final String API_SECRET = "YOUR_API_SECRET";
	
	
	
 

	AdView adView; 
	AdRequest adRequest, adRequest_banner;
	InterstitialAd interstitialAds;
	
	/**
	 * Builds a new InterstitialAd on each call and replaces the field, so tapping several buttons
	 * starts several loads; whichever finishes shows itself at once through the listener.
	 */
	public void loadAds(){
		AdRequest request = new AdRequest.Builder()
				.build();

		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(getResources().getString(
				R.string.admob_interstitial));

		interstitialAds.loadAd(request);

		interstitialAds.setAdListener(new AdListener() {
			
			public void onAdFailedToLoad(int errorCode) {
				}
			
			public void onAdLoaded() {
				// Reads the field, not the ad this listener was attached to, so after a newer call
				// it checks and shows the most recently created ad.
				if(interstitialAds.isLoaded()){
					interstitialAds.show();
					}
				}
			});
		}
 
	 ImageButton cameraButton,galleryButton;
	 CirclePageIndicator mIndicator;
	 Button back,next; 
	 Store_pref store_pref;
 	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		store_pref=new Store_pref(this);
		// The flag is set only by the dialog's button, so the introduction reappears on each start
		// until the user accepts it.
		if(!store_pref.get_skip_dialog()) show_alert();
		
		AdView adView = (AdView) findViewById(R.id.adView);

		AdRequest request = new AdRequest.Builder()
		.build();
		adView.loadAd(request);

		// Any exception from creating or loading the interstitial is swallowed, so the rest of
		// onCreate still runs.
		try {
		loadAds();
		} catch (Exception e) {

		}
		cameraButton=(ImageButton)findViewById(R.id.button1);
		galleryButton=(ImageButton)findViewById(R.id.button2);
		share=(ImageButton)findViewById(R.id.button3);
		
		rate=(ImageButton)findViewById(R.id.button4);
		view_pager=(ViewPager)findViewById(R.id.view_pager);
		mIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
		imageView=(ImageView)findViewById(R.id.imageView);
		ga=(Gallery)findViewById(R.id.vf);

			// Must exist before getImgUri runs, because its onPreExecute shows this dialog and
			// onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("processing...");
			 mProgressDialog.setCancelable(true);
			 mProgressDialog.setIndeterminate(false);

			 back=(Button)findViewById(R.id.back);
			 next=(Button)findViewById(R.id.next);
			 
			myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Amadeus.ttf");
			myTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/akbar.ttf");
			
			
		
			
			// create the output folder on external storage
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				Toast.makeText(MainActivity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
			}
			else
			{
				// Created only when external storage is mounted; startFeather builds the editor's
				// output path from this folder, so it stays null otherwise.
				file = new File(Environment.getExternalStorageDirectory() +  File.separator + "DICM" + "/Camera"); 
				file.mkdirs();
				Log.i("file absolutepath","" + file.getAbsolutePath());
				Log.i("file ","" + file);
			}
			
			

			// query all images whose path contains DICM
			cc=  getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%DICM%"}, null);
			// No matching photos: hides the gallery, image and browse buttons and shows the nine
			// intro pages with their indicator instead.
			if(cc.getCount() < 1){
				 cc.close();
				 ga.setVisibility(View.GONE);
				 imageView.setVisibility(View.GONE);
				 view_pager.setVisibility(View.VISIBLE);
				 mIndicator.setVisibility(View.VISIBLE);
				 next.setVisibility(View.GONE);
				 back.setVisibility(View.GONE);
				 rate.setVisibility(View.GONE);
				 
				 view_pager=(ViewPager)findViewById(R.id.view_pager);
				 
					mIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
					share.setVisibility(View.GONE);
					// no images yet: show the intro pages
					 Startpage_infoAdapter adapter=new Startpage_infoAdapter(MainActivity.this);
						view_pager.setAdapter(adapter);
						mIndicator.setViewPager(view_pager);
						Log.i("pager",""+view_pager.getCurrentItem()+"==");		
					mIndicator.setOnPageChangeListener(new OnPageChangeListener(){

						public void onPageScrollStateChanged(int arg0) {

						}

						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

						public void onPageSelected(int arg0) {

						}
					});
				 
			}
			else{ 
				 // Photos exist: shows the gallery controls and loads the list in the background;
				 // mUrls stays null or stale until that task's onPostExecute runs.
				 ga.setVisibility(View.VISIBLE);
				 imageView.setVisibility(View.VISIBLE);
				 view_pager.setVisibility(View.GONE);
				 mIndicator.setVisibility(View.GONE);
				 share.setVisibility(View.VISIBLE);
				 next.setVisibility(View.VISIBLE);
				 back.setVisibility(View.VISIBLE);
				 rate.setVisibility(View.VISIBLE);
			new getImgUri().execute();
	
			}
			next.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					loadAds();
					// Wraps past the end: with 5 photos, position 4 becomes 5, which equals the
					// length, so it goes back to 0.
					int pos=ga.getSelectedItemPosition();
					pos++;
					if(pos==mUrls.length){
						pos=0;
					}
					ga.setSelection(pos); 
					
				}});
 
	
			back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) { 
					loadAds();
					// Wraps before the start: with 5 photos, position 0 goes to 4, any other
					// position just decrements.
					int pos=ga.getSelectedItemPosition(); 
						if(pos==0){
							pos=mUrls.length-1;
							}
						else{
							pos--;
						}

					ga.setSelection(pos); 
					
				}
			});
			
			share.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					loadAds();
					// The gallery's selected position indexes mUrls directly, so the list and the
					// adapter must hold the same number of entries.
					int position=ga.getSelectedItemPosition(); 
					
					Intent shareIntent = new Intent(Intent.ACTION_SEND);

					shareIntent.setType("image/*");
				 
					Log.i("uri",""+getImageContentUri(getApplicationContext(),""+mUrls[position]));
					// The Uri's string form is looked up as a media-store path; if no row matches,
					// getImageContentUri inserts one, so sharing can add a media row.
					shareIntent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(getApplicationContext(),""+mUrls[position]));
					shareIntent.putExtra(Intent.EXTRA_TEXT,"Photo Editor : https://play.google.com/store/apps/details?id="
							+ getPackageName());  
					MainActivity.this.startActivity(Intent.createChooser(shareIntent,"compatible apps:"));
				}
			});
			 
			
			ga.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) { 
					
					// Keeps currentImg in step with the gallery and shows a decode bounded below
					// by 250x250, replacing whatever setImageURI showed earlier.
					currentImg = mUrls[position];
                    imageView.setImageBitmap(decodeFilenew(mUrls[position].getPath(),250,250));
				}

				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			}); 
			
	
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadAds();
				}
			});
			
			
			cameraButton.setOnClickListener(new OnClickListener() { 
				public void onClick(View arg0) {
					loadAds();
					// The camera writes to temp.jpg at the storage root; the CAMERA_REQUEST branch
					// of onActivityResult looks for that exact name.
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				  	cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));		
				    startActivityForResult(cameraIntent, CAMERA_REQUEST);

				}});
			galleryButton.setOnClickListener(new OnClickListener() { 
				public void onClick(View arg0) {
					loadAds();
					Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				    startActivityForResult(i, Gallery_Request);
				}});
			
			rate.setOnClickListener(new OnClickListener() {  
				 
				public void onClick(View v) { 
					loadAds();
					// Opens the store app's page for this package; with no handler for the market
					// scheme the toast is shown instead of crashing.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
					    startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
					    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
					}
				}
			});

	}

 	
	@Override
	protected void onResume() { 
		super.onResume();
		
		// onResume also runs right after onCreate and after returning from the camera, picker or
		// editor, so the list is rebuilt from a fresh query each time; cc must be replaced before
		// getImgUri is built, since the task captures cc when constructed.
		if(cc!=null){
			// query all images whose path contains DICM
			cc=  getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%DICM%"}, null);
			
		// With rows it switches to gallery mode as onCreate does; with none it only closes the
		// cursor and leaves whichever mode is already showing.
		if(cc.getCount() > 0){
			 ga.setVisibility(View.VISIBLE);
			 imageView.setVisibility(View.VISIBLE);
			 view_pager.setVisibility(View.GONE);
			 mIndicator.setVisibility(View.GONE);
			 
			 next.setVisibility(View.VISIBLE);
			 back.setVisibility(View.VISIBLE);
			 share.setVisibility(View.VISIBLE);
			 rate.setVisibility(View.VISIBLE);
			 
				new getImgUri().execute(); } else cc.close(); }
	}

	/**
	 * Maps a file path to a media-store content Uri by exact match on the DATA column; the cursor
	 * is closed on both branches before returning.
	 */
	public static Uri getImageContentUri(Context context, String filePath) {
	    Cursor cursor = context.getContentResolver().query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
	                    MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
	            new String[] { filePath }, null);
	    
	    Uri uri = null;
	    
	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor
	                .getColumnIndex(MediaStore.MediaColumns._ID));
	        Uri baseUri = Uri.parse("content://media/external/images/media");
	        uri = Uri.withAppendedPath(baseUri, "" + id);
	    } else {
	        // No row has this exact path, so a new row holding only the path is inserted and the
	        // Uri returned by insert is used.
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, filePath);
	        uri = context.getContentResolver().insert(
	                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    if (cursor != null) cursor.close();
	    
	    return uri;
	}

	ImageView imageView;
 	Gallery ga;

	/**
	 * Picks an index uniformly from 0 to length-1; needs mUrls non-null and non-empty, since
	 * nextInt(0) throws.
	 */
	public Uri randomvalue()
    {
        Random random = new Random();
        return mUrls[random.nextInt(mUrls.length)];
    }
	
	
	    /**
	     * Cycles through mUrls using the shared index field: with 3 photos successive calls return
	     * entries 0, 1, 2, 0, 1.
	     */
	    protected Uri getNextImage(){
	        if(index == mUrls.length){
	            index = 0;
	        }
	        return mUrls[index ++];
	    }

	    protected ImageView getNewImageView(){
	        ImageView imageView = new ImageView(getApplicationContext());
	        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        return imageView;
	    }
	    int index = 0;

	/**
	 * Decodes a file path at a power-of-two sample size; width and height are lower bounds, not the
	 * exact output size.
	 */
	public static Bitmap decodeFilenew(String f,int width,int height) {
		// Stays null when a stream fails to open or read, or when BitmapFactory cannot decode the
		// file, so callers can receive null.
		Bitmap b = null;
		try {

			
			File file = new File(f);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;// only read the bounds, the returned bitmap is null
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeStream(in, null, o);
			}

			int scale = 1;
			// Each pass halves the size, so the decoded image stays at least width by height; a
			// 4000x3000 file with 250x250 gives scale 8, about 500x375.
			while (o.outWidth / scale / 2 >= width
					&& o.outHeight / scale / 2 >= height) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(file)) {
				b = BitmapFactory.decodeStream(in, null, o2);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	public Uri currentImg;
	ImageButton share,rate;
	private Cursor cc=null;
	File file;
	
	/**
	 * Its field initializers capture cc and mUrls when the task is constructed, so a new instance
	 * is needed for each run and cc must already hold the new cursor.
	 */
	public class getImgUri extends AsyncTask<String, String, String> {
		// The cursor current when this run was made, read and closed by this run alone, and the
		// list it hands to mUrls: the previous one unless every row is read.
		Cursor c = cc;
		Uri[] urls = mUrls != null ? mUrls : new Uri[0];
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

	
		@Override
		protected String doInBackground(String... args) {
			try {
			if(c!=null) {
				c.moveToFirst();        
				
				// mUrls is static and read by the gallery and the next, back and share handlers,
				// so the new list is built apart and put in mUrls on the UI thread.
				Uri[] list = new Uri[c.getCount()];
		
				 // Rows are read by absolute position, so the moveToFirst above does not change
				 // which rows are copied; column 1 of each row is parsed as a Uri whose path is
				 // later decoded as a file.
				 for (int i = 0; i < c.getCount(); i++) {
					 c.moveToPosition(i);
					 list[i] = Uri.parse(c.getString(1));                         
				 }
				 urls = list;
			}return null;
			} catch (Exception e) {Log.e(LOG_TAG, "reading the photo list failed", e); return null;}
			finally { if(c!=null) c.close(); }
			
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			 mProgressDialog.dismiss();
			 // Published on the UI thread before the adapter is created, because ImageAdapter
			 // reads mUrls for its count and views.
			 mUrls = urls;
			     if(mUrls.length>0){
				imageView.setImageURI(mUrls[0]);
				currentImg=mUrls[0];
			     }
				ga.setAdapter(new ImageAdapter(MainActivity.this)); 
				// Selecting the last entry fires the gallery's selection listener, which replaces
				// the setImageURI result above with a decoded bitmap of that last photo.
				ga.setSelection(mUrls.length-1);
				
		}
		
	}
	private static Uri[] mUrls=null;
	/**
	 * Serves gallery thumbnails straight from the static mUrls, so it reflects whatever list was
	 * published last.
	 */
	public class ImageAdapter extends BaseAdapter { 
	    int imageBackground;
	   
	    private Context ctx;
	    public ImageAdapter(Context c) { 
	        ctx = c;
	        TypedArray ta = obtainStyledAttributes(R.styleable.Gallery1);
	        // Falls back to resource id 1 when the theme lacks the gallery item background
	        // attribute.
	        imageBackground = ta.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
	        ta.recycle();
	    }
	    
	    public int getCount() {
	        return mUrls.length;
	    }
	    public Object getItem(int position) {
	        return position;
	    }
	    public long getItemId(int position) {
	        return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new ImageView and a new decode are made for every call, with a decode bounded
	        // below by 30x30 shown in a 200x200 cell.
	        ImageView iv = new ImageView(ctx);
	        iv.setImageBitmap(decodeFilenew(mUrls[position].getPath(),30,30));
	        
	        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        iv.setLayoutParams(new Gallery.LayoutParams(200, 200));
	        iv.setBackgroundResource(imageBackground);
	        return iv;
	    }

	}
	   ViewPager view_pager;
	   
	   Typeface myTypeface,myTypeface2;
	   /**
	    * Not cancelable, so the only way out is the button, which stores the skip flag checked in
	    * onCreate.
	    */
	   public void show_alert()
	   {

		   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		   alertDialogBuilder.setTitle("App Introduction");
		   alertDialogBuilder.setMessage("Description : \n1)  lkjalksjlkanslkandasnd,masnd............,mzncmzx c,msdjnkasjdhkajsndkxckjnxmnc,mzxcn,mzxnc,...............  \n" +
		    		"2) mzxcn,mzn lksjdlaskdlakjsd lasdkjls...................... \n" +
		    		"3) skjdlsjdlkjslkdj lksjd blah blah ...............").setCancelable(false).setIcon(R.drawable.icon).setPositiveButton("Yes, I got it", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,int id) {

				   store_pref.set_skip_dialog(true);
			   }
		   });
		   AlertDialog alertDialog = alertDialogBuilder.create();

		   alertDialog.show();

		  }
	    /**
	     * Pages through nine fixed intro drawables; each page's ImageView doubles as its key
	     * object.
	     */
	    public class Startpage_infoAdapter extends PagerAdapter {
		    	Context context;
		     	
		    	public int[] GalImages = new int[] {
		    	    R.drawable.i1,R.drawable.i2,
		    	    R.drawable.i3,R.drawable.i4,R.drawable.i5,R.drawable.i6,R.drawable.i7,R.drawable.i8,R.drawable.i9
		    	};

		    	public Startpage_infoAdapter(Context context2) {
		    		this.context=context2;
		    	}

		    	@Override
		    	public int getCount() {
		    		 return GalImages.length;
		    	}

		    	@Override
		    	public boolean isViewFromObject(View view, Object object) {
		    		return view == object;
		    	}
		  
		    	/**
		    	 * Returning the view itself is what lets isViewFromObject match by identity and
		    	 * destroyItem remove it by cast.
		    	 */
		    	@Override
		    	public Object instantiateItem(ViewGroup container, int position) {
		    		ImageView imageView = new ImageView(context);
		    		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		       		
		    		imageView.setImageResource(GalImages[position]);
		    		container.addView(imageView, 0);
		    		return imageView;
		    	}
		 
		    	@Override
		    	public void destroyItem(ViewGroup container, int position, Object object) {
		    		container.removeView((ImageView) object);
		    	}
		    	
	 }
	    ProgressDialog mProgressDialog;
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Cancelled or failed results are ignored for every request code.
	    	if (resultCode == RESULT_OK) {
		        switch (requestCode) 
		        {
		            case Gallery_Request:

			            // The picked image's Uri goes to the editor unchanged.
			            Uri imageUri = data.getData();
			            startFeather(imageUri);
		                break;
 	            case CAMERA_REQUEST:
				 	            // Scans the storage root for temp.jpg, the file the camera intent
				 	            // was told to write; if it is not listed, f remains the root
				 	            // directory and that Uri is passed on.
				 	            File f = new File(Environment.getExternalStorageDirectory().toString());
					    for (File temp : f.listFiles()) {
					      if (temp.getName().equals("temp.jpg")) {
					        f = temp;
					       break;
					      }
					    }
					   Log.i("uri ..",""+Uri.fromFile(f));
					    startFeather(Uri.fromFile(f));
		            break;

				// result of the editor
				case 1:
				 		// Request code 1 is the editor started by startFeather; its result Uri is
				 		// stored in Appdata, loaded as a bitmap, saved through SaveToStorageUtil,
				 		// and the returned path is handed to ImageScannerAdapter.
				 		Uri mImageUri = data.getData();
			            Appdata.uri = mImageUri;
			            try {
			            	final Bitmap selectedImage1 = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
			        		String savedImagePath = SaveToStorageUtil.save(selectedImage1, this);
			        		ImageScannerAdapter scan = new ImageScannerAdapter(this);
			        		scan.scanImage(savedImagePath);
							}
							catch(FileNotFoundException e)
							{e.printStackTrace();
							}
							catch(IOException e)
							{e.printStackTrace();
							}
			            Bundle extra = data.getExtras();
			            if (extra != null) {
			            	extra.getBoolean("bitmap-changed");
			            }
			            
		            break;
					}
			
	    	}
	    
	    }

		/**
		 * Launches the editor for the given image with request code 1, so its result arrives in
		 * the case 1 branch of onActivityResult.
		 */
		private void startFeather(Uri uri) {

			Log.d(LOG_TAG, "uri: ....." + uri);
 
			 Intent newIntent = new Intent(this, FeatherActivity.class); 
		        newIntent.setData(uri);

				// api key secret of the editor service
				newIntent.putExtra("extra-api-key-secret", API_SECRET);

				// billing public key for the in-app products
				newIntent.putExtra("extra-billing-public-key", BILLING_API);

	        	// Names the output by whole seconds since the epoch in the onCreate folder; a
	        	// clock of 1234567 ms gives 1234.jpeg, so two saves within one second share a
	        	// name.
	        	newIntent.putExtra("output",Uri.parse("file://"+ file +"/" + System.currentTimeMillis() / 1000 + ".jpeg")); 
	        	newIntent.putExtra("output-format",Bitmap.CompressFormat.JPEG.name());

					// set the output compress quality. 0 - 100
					newIntent.putExtra("output-quality" , 90);
					
					newIntent.putExtra("white-label",true);

					// sets the maximum output size
					newIntent.putExtra("output-hires-megapixels", MegaPixels.Mp5.ordinal());

					newIntent.putExtra("save-on-no-changes", true);

		        startActivityForResult(newIntent, 1);

			}

		private boolean isExternalStorageAvailable() {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))
				return true;
			else
				return false;
		} 
 
}
