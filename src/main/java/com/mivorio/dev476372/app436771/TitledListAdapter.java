package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one row per entry of the titles array, with the subtitle and thumbnail at the same index.
 */
public class TitledListAdapter extends BaseAdapter {

  private final Context context;
  protected final LayoutInflater inflater;
 
  protected int rowLayoutId;
  protected int thumbnailId;
  protected int titleId;
  protected int subtitleId;
  private String[] titles;  // Main text shown on list rows
  private String[] subtitles;  // Smaller subtitles for list rows

  private final boolean showSubtitles;
  private TypedArray typedArray;
  private ImageLoader imageLoader = null;
  private Bitmap placeholderBitmap = null;
  private int secondaryColor;

  /**
   * Creates an adapter for showing titles and subtitles in rows along with optional thumbnails.
   * @param context the context to use for layout inflater.
   */
  public TitledListAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    
    rowLayoutId = R.layout.mivorio_dashboard_list_row;
    thumbnailId = R.id.dashboard_thumbnail;
    titleId = R.id.dashboard_title;
    subtitleId = R.id.dashboard_subtitle;
    
    showSubtitles = true;

    // Titles, subtitles and the image loader are set only when resources exist. Otherwise only the
    // color gets a value.
    Resources resources = context.getResources();
    if (resources != null) {
      // The subtitles array must be at least as long as titles, because getView indexes both with
      // the same row number.
      titles = resources.getStringArray(R.array.activity_000_titles);
      subtitles = resources.getStringArray(R.array.activity_000_subtitles);
      imageLoader = new ImageLoader(new DiskCache(context), context);
      // When the color resource is missing, the fixed color constant is used instead.
      try {
        secondaryColor = resources.getColor(R.color.secondary_color);
      } catch (Resources.NotFoundException ex) {
        secondaryColor = 0xFF0084C1;
      }
    } else {
      secondaryColor = 0xFF0084C1;
    }
  }
 
  /**
   * Returns the number of rows to display.
   * @return the number of rows.
   */
  @Override public int getCount() {
    return titles.length;
  }
  
  /**
   * Returns null: no objects are associated with rows.
   * @return null
   */
  @Override public Object getItem(int i) {
    return null;
  }

  /**
   * Returns the row position as the ID.
   * @return the row position.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  /**
   * Returns a view for the row thumbnail, title and subtitle. Creates view objects as needed.
   * @param rowNumber the row number that is about to be shown (counts from zero).
   * @param convertView the view to update as necessary, or null if none previously.
   * @param container the parent view that will receive the set of rows.
   * @return a view initialized with the corresponding row title, subtitle and optional image.
   */
  @Override public View getView(int rowNumber, View convertView, ViewGroup container) {
    // Inflates only when no recycled view is given, and keeps the child views in a holder tag so
    // reused rows skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(rowLayoutId, container, false);
      if (convertView != null) {
        ListRowHolder listRowHolder = new ListRowHolder();
        listRowHolder.title = (TextView) convertView.findViewById(titleId);
        listRowHolder.subtitle = (TextView) convertView.findViewById(subtitleId);
        listRowHolder.thumbnail = (ImageView) convertView.findViewById(thumbnailId);
        convertView.setTag(listRowHolder);
      }
    }
      
    if (convertView != null) {
      ListRowHolder listRowHolder = (ListRowHolder) convertView.getTag();
      if (listRowHolder != null) {
        if (listRowHolder.thumbnail != null) {
          ImageTarget imageTarget = new ImageTarget(listRowHolder.thumbnail, rowNumber);
          // The row number tag marks the thumbnail as waiting for this row's image. It is cleared
          // once a cached image is set.
          listRowHolder.thumbnail.setTag(rowNumber);
          
          ImageLoader loader = imageLoader;
          Drawable cachedImageDrawable = null;
          if (loader.cache.contains(rowNumber)) {
            cachedImageDrawable = loader.cache.get(rowNumber);
          }
          if (cachedImageDrawable == null) {
            // Not cached: queue the image and make sure the loader thread is running
            ImageRequest request = new ImageRequest(loader, (byte) 0);
            request.position = rowNumber;
            request.target = imageTarget;
            loader.queue.add(request);
            // A Java thread can be started only once, so a finished worker is replaced by a new
            // thread on the same worker. A running thread is left as is.
            if (loader.workerThread.getState() == Thread.State.NEW) {
              loader.workerThread.start();
            } else if (loader.workerThread.getState() == Thread.State.TERMINATED) {
              loader.workerThread = new Thread(loader.worker);
              loader.workerThread.start();
            }
          }
          if (cachedImageDrawable != null) {
            listRowHolder.thumbnail.setImageDrawable(cachedImageDrawable);
            listRowHolder.thumbnail.setTag(null);
          } else {
             // Clears the image of a recycled row, so it does not keep showing another row's
             // picture.
             listRowHolder.thumbnail.setImageBitmap(null);
          }
        }
          
        if (listRowHolder.subtitle != null) {
          String subtitle = subtitles[rowNumber];
          listRowHolder.subtitle.setText(subtitle);
          // Empty subtitles use GONE so they take no space. Because rows are recycled, VISIBLE
          // must be restored for the other rows.
          if ((!showSubtitles) || (subtitle.equals(""))) {
            listRowHolder.subtitle.setVisibility(View.GONE);
          } else {
            listRowHolder.subtitle.setVisibility(View.VISIBLE);
          }
        }
          
        if (listRowHolder.title != null) {
          listRowHolder.title.setText(titles[rowNumber]);
        }
      }
    }
    
    return convertView;
  }

  /**
   * Returns true: the row position is used as a stable ID.
   * @return true
   */
  @Override public boolean hasStableIds() {
    return true;
  }
  
  /**
   * Frees the typed array and releases the image loader. Either one may be null.
   */
  public final void recycle() {
    if (typedArray != null) {
      typedArray.recycle();
    }
    if (imageLoader != null) {
      imageLoader.release();
    }
  }
  
  /**
   * Passes the new context's resources to the image loader. Does nothing when the context, the
   * loader or the resources are null.
   */
  public final void updateResources(Context context) {
    if (context != null) {
      if (imageLoader != null) {
        Resources resources = context.getResources();
        if (resources != null) {
          imageLoader.setResources(resources);
        }
      }
    }
  }
}
