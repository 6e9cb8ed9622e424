/*
 * Holds three server base URLs and shows a dialog that lets the user pick one. The choice is
 * stored in DataStore under the "select_url" key. getUrlOptions pairs each display label with its
 * URL in maps keyed "name" and "url". showUrlSelector lists those labels, and tapping a row saves
 * the matching URL and closes the dialog, which then notifies the listener.
 */
package app.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import com.prinotix.buyit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerUrls {
    /**
     * Public and mutable. getUrlOptions reads the current values through the getters on every
     * call, so reassigning one changes what the next dialog offers.
     */
    public static String localUrl = "http://local-server.example";
    public static String testUrl = "https://test-server.example";
    public static String onlineUrl =  "https://prod-server.example";

    public static List<Map<String, String>> getUrlOptions(){
        List<Map<String, String>> options = new ArrayList<>();

        // names and urls are parallel arrays, so index 1 pairs the second label with getTestUrl().
        // Both arrays must keep the same length and order.
        String names[] = new String[]{"本地", "测试", "线上"};
        String urls[] = new String[]{getLocalUrl(), getTestUrl(), getOnlineUrl()};
        for( int i = 0; i < names.length; i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", names[i]);
            item.put("url",  urls[i]);

            options.add(item);
        }

        return options;
    }

    public static String getLocalUrl() {
        return localUrl;
    }

    public static String getOnlineUrl() {
        return onlineUrl;
    }

    public static String getTestUrl() {
        return testUrl;
    }


    public static void showUrlSelector(Context cxt, UrlDialogListener listener){
        LayoutInflater inflater = LayoutInflater.from(cxt);
        // Inflated without a parent because the AlertDialog receives it through setView.
        View content = inflater.inflate(R.layout.dialog_url_select, null);

        ListView listView = content.findViewById(R.id.lv_url);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        List<Map<String, String>> options = getUrlOptions();
        // Only the "name" key is bound to tv_url_name. The "url" value stays in each map and is
        // read back by position when a row is tapped.
        SimpleAdapter listAdapter = new SimpleAdapter(cxt,options, R.layout.item_url_select, new String[]{"name"}, new int[]{R.id.tv_url_name});
        listView.setAdapter(listAdapter);

        //创建一个信息提示框
        AlertDialog.Builder selectBuilder = new AlertDialog.Builder(cxt);
        selectBuilder.setView(content)
                .setNegativeButton("取消",(DialogInterface dialog, int which)->{
                    dialog.dismiss();
                })
                .setPositiveButton("确定",(DialogInterface dialog, int which)->{
                    dialog.dismiss();
                });

        AlertDialog selectAlert = selectBuilder.create();
        selectAlert.show();

        listView.setOnItemClickListener((AdapterView<?> parent, View clicked, int position, long itemId)->{
            Context appCxt = cxt.getApplicationContext();
            // position indexes options directly: tapping the third row (position 2) stores
            // onlineUrl.
            DataStore.putValue(appCxt, "select_url",  options.get(position).get("url"));

            selectAlert.dismiss();
        });

        // This runs for every kind of close, whether a button, a row tap or the back key, so the
        // listener fires once per close whether or not a URL was saved.
        selectAlert.setOnDismissListener((DialogInterface dialog)->{
            if(listener != null){
                listener.onDismiss();
            }
        });
    }

    /**
     * Notified once each time the URL selector dialog closes.
     */
    public static interface UrlDialogListener{
        public void onDismiss();
    }
}
