/*
 * Counts how often each share target was chosen and orders the activities that resolve the current
 * intent by those counts. get returns one cached manager per file name, and its constructor reads
 * the XML counts once. setIntent refills and sorts the list. chooseActivity raises a count,
 * rewrites the whole file, sorts again and then tells the listener. Only the cache lookup is
 * synchronized; the counts map is shared by the sort, the read and the write.
 */
package com.mivorio.dev476372.app436771;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share targets of one intent, most often chosen first, with the choices kept in a private
 * file of the app under the history file name. There is one manager per file name.
 */
public class ShareHistoryManager implements ShareHistoryModel {
   /**
    * Keyed by history file name. Entries are never removed, so a manager lasts as long as the
    * process.
    */
   private static final Map<String, ShareHistoryManager> managers = new HashMap<String, ShareHistoryManager>();

   private final Context context;
   private final String historyFileName;
   // Times each component (flattened name) was chosen, as read from and written to the file.
   private final Map<String, Integer> chosenCounts = new HashMap<String, Integer>();
   /**
    * The activities that resolve the current intent, kept in descending order of choice count.
    */
   private final List<ResolveInfo> activities = new ArrayList<ResolveInfo>();
   /**
    * The template copied into every chosen intent. With a null intent the list stays empty, so
    * chooseActivity returns null before it would copy it.
    */
   private Intent intent;
   private ShareChangeListener listener;

   private ShareHistoryManager(Context context, String historyFileName) {
      this.context = context;
      this.historyFileName = historyFileName;
      // Reading here fills chosenCounts before any sort uses them.
      this.readHistory();
   }

   /**
    * The manager for historyFileName, created (and its history read) on first use.
    */
   public static ShareHistoryManager get(Context context, String historyFileName) {
      synchronized(managers) {
         ShareHistoryManager manager = managers.get(historyFileName);
         if(manager == null) {
            // The application context, so a manager kept here does not hold an activity.
            manager = new ShareHistoryManager(context.getApplicationContext(), historyFileName);
            managers.put(historyFileName, manager);
         }

         return manager;
      }
   }

   /**
    * Sets the intent to share and lists the activities that resolve it.
    */
   public void setIntent(Intent intent) {
      this.intent = intent;
      // Cleared first, so a second call keeps none of the earlier intent's targets.
      this.activities.clear();
      if(intent != null) {
         // Flags 0 list every matching activity in the package manager's order, and the stable
         // sort keeps that order for ties.
         this.activities.addAll(this.context.getPackageManager().queryIntentActivities(intent, 0));
      }

      // Sorts even when the list is empty, which is harmless.
      this.sortActivities();
   }

   public void setListener(ShareChangeListener listener) {
      this.listener = listener;
   }

   public int getActivityCount() {
      return this.activities.size();
   }

   public ResolveInfo getActivity(int index) {
      return this.activities.get(index);
   }

   /**
    * Records the choice of the activity at index, saves the history, tells the listener and
    * returns the intent aimed at that activity. Returns null if index names no listed activity.
    */
   public Intent chooseActivity(int index) {
      // For example, with 3 activities an index of 3 or -1 returns null and records nothing.
      if(index < 0 || index >= this.activities.size()) {
         return null;
      }

      ActivityInfo info = this.activities.get(index).activityInfo;
      ComponentName component = new ComponentName(info.packageName, info.name);
      // A copy, so the stored intent never gets a component and can be chosen from again.
      Intent chosen = new Intent(this.intent);
      chosen.setComponent(component);
      // Flattened as package/class, the same key that countOf and the file use.
      String key = component.flattenToString();
      Integer count = this.chosenCounts.get(key);
      // A first choice stores 1; a count of 2 becomes 3.
      this.chosenCounts.put(key, count == null ? 1 : count + 1);
      // Rewrites the whole map, not only the new record.
      this.writeHistory();
      // Sorts before the listener runs, so the listener sees the new order. After this, the same
      // index may name a different activity.
      this.sortActivities();
      if(this.listener != null) {
         this.listener.onActivityChosen(this, chosen);
      }

      return chosen;
   }

   // Most often chosen first; the sort is stable, so ties keep the package manager's order.
   private void sortActivities() {
      Collections.sort(this.activities, new Comparator<ResolveInfo>() {
         @Override
         public int compare(ResolveInfo first, ResolveInfo second) {
            // Descending order: counts of 5 and 2 give 2 - 5 = -3, so the one with 5 sorts first.
            return ShareHistoryManager.this.countOf(second) - ShareHistoryManager.this.countOf(first);
         }
      });
   }

   private int countOf(ResolveInfo resolveInfo) {
      ActivityInfo info = resolveInfo.activityInfo;
      Integer count = this.chosenCounts.get(new ComponentName(info.packageName, info.name).flattenToString());
      // A component never chosen counts as 0 and sinks below every chosen one.
      return count == null ? 0 : count;
   }

   // The file holds <history><record activity="package/class" count="n" /></history>.
   private void readHistory() {
      FileInputStream input;
      try {
         // Opens the file from the app's private files directory.
         input = this.context.openFileInput(this.historyFileName);
      } catch (FileNotFoundException e) {
         // No choice made yet.
         return;
      }

      try {
         XmlPullParser parser = Xml.newPullParser();
         // Uses the same encoding that writeHistory declares.
         parser.setInput(input, "UTF-8");
         for(int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if(type == XmlPullParser.START_TAG && "record".equals(parser.getName())) {
               // A later record for the same activity replaces an earlier one. A missing count
               // attribute makes parseInt throw NumberFormatException, which stops the reading and
               // keeps the counts read so far.
               this.chosenCounts.put(parser.getAttributeValue(null, "activity"), Integer.parseInt(parser.getAttributeValue(null, "count")));
            }
         }
      } catch (XmlPullParserException e) {
         // A damaged file: keep what was read before the damage.
      } catch (IOException e) {
      } catch (NumberFormatException e) {
      } finally {
         try {
            // Closed on every path, parse failures included.
            input.close();
         } catch (IOException e) {
         }
      }

   }

   private void writeHistory() {
      FileOutputStream output = null;
      try {
         // MODE_PRIVATE replaces the file, so the document is always written whole from the map.
         output = this.context.openFileOutput(this.historyFileName, Context.MODE_PRIVATE);
         XmlSerializer serializer = Xml.newSerializer();
         serializer.setOutput(output, "UTF-8");
         // A standalone document holding one history element, with one record per map entry.
         serializer.startDocument("UTF-8", true);
         serializer.startTag(null, "history");
         // The records follow HashMap order, so their order in the file is arbitrary; readHistory
         // does not depend on it.
         for(Map.Entry<String, Integer> entry : this.chosenCounts.entrySet()) {
            serializer.startTag(null, "record");
            serializer.attribute(null, "activity", entry.getKey());
            serializer.attribute(null, "count", String.valueOf(entry.getValue()));
            serializer.endTag(null, "record");
         }

         serializer.endTag(null, "history");
         serializer.endDocument();
      } catch (IOException e) {
         // The choice still counts for this run; only the file is behind.
      } finally {
         if(output != null) {
            try {
               output.close();
            } catch (IOException e) {
            }
         }
      }

   }
}
