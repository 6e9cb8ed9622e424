/*
 * Shows a shop's praise rate as a rating bar and a number. When lazyLoad runs, loadPraiseRate
 * fetches comments for the id in param1. It reads praiseRate from the JSON object in the reply and
 * writes it into both views; array replies are ignored.
 */
package com.prinotix.buyit.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.EvalAdapter;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.EvaluateBean;

import app.callback.JsonCallback;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateFragment extends LazyLoadBaseFragment {
    public static EvaluateFragment newInstance(String param1, String param2) {
        EvaluateFragment fragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rat_bar) public RatingBar ratingBar;
    @BindView(R.id.tv_score) public TextView tvScore;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String param1;
    public String param2;
    public List<EvaluateBean> evaluates = new ArrayList<>();
    public EvalAdapter evalAdapter;

    private void loadPraiseRate() {
        // param1 must hold a numeric id: Long.valueOf throws NumberFormatException for null or
        // non-numeric text, before any request is made.
        RetrofitClient.createApiService().fetchComments(Long.valueOf(param1)).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
                // A null object skips the update.
                if (jsonObject != null) {
                    try {
                        // getDouble throws if praiseRate is missing or not numeric, and the catch
                        // below then leaves both views unchanged. A value of 4.5 sets the rating
                        // to 4.5 and the text to "4.5".
                        double praiseRate = jsonObject.getDouble("praiseRate");
                        ratingBar.setRating((float) praiseRate);
                        tvScore.setText(String.valueOf(praiseRate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray jsonArray) {

            }
        }));
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void lazyLoad() {
        // Each lazyLoad call sends a new request, so the views show whichever reply is handled
        // last.
        super.lazyLoad();
        loadPraiseRate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate;
    }
}
