// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionSearch, which is not served
// (Baidu's servers): requestSuggestion answers later, on the main looper, with the places of the stand-in's
// place list (com.baidu.mapapi.Places) whose name or address contains the keyword, in any city, those in
// the given city first (without a city limit the city only ranks); RESULT_NOT_FOUND (and no list) when
// there is none.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<Places.Place> found = Places.matching(option.keyword, null);
        Collections.sort(found, (a, b) ->
                Boolean.compare(!Places.inCity(a, option.city), !Places.inCity(b, option.city)));
        if (found.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allSuggestions = new ArrayList<>();
            for (Places.Place place : found) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                info.uid = place.uid;
                result.allSuggestions.add(info);
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
