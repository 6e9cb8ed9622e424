/*
 * Turns map search suggestions into LocationGpsBean entries and hands them to a registered
 * callback. It shows a toast when the result is missing and another when matches are delivered.
 */
package app.search;

import android.app.Activity;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.LocationGpsBean;

import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionListener implements OnGetSuggestionResultListener {
    public Activity activity;
    /**
     * Set through setCallback after construction; while it is null, valid results are still built
     * but then dropped without any toast.
     */
    public SuggestionCallback callback;

    public SearchSuggestionListener(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(SuggestionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list gives the no-result toast and returns early.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            ToastUtils.showCustomToast("没有搜索到结果");
            return;
        }

        List<LocationGpsBean> mySugs = new ArrayList<>();

        for (SuggestionResult.SuggestionInfo suggest : suggestionResult.getAllSuggestions()) {
            // Entries lacking a name or a coordinate are skipped.
            if (suggest.key != null && suggest.pt != null) {
                LocationGpsBean locationGpsBean = new LocationGpsBean();
                locationGpsBean.blackName = suggest.key;
                // City and district are joined with no separator.
                locationGpsBean.address = suggest.city + suggest.district;
                locationGpsBean.pt = suggest.pt;
                locationGpsBean.uId = suggest.uid;
                mySugs.add(locationGpsBean);
            }
        }

        // If every entry was filtered out, nothing is shown at all: no toast and no callback.
        if (mySugs.size() > 0 && callback != null) {
            // 显示成功提示
            ToastUtils.showCustomToast(activity.getString(R.string.finish_search_address));

            callback.onSuggestionsLoaded(mySugs);
        }
    }

    public interface SuggestionCallback {
        void onSuggestionsLoaded(List<LocationGpsBean> suggestions);
    }
}
