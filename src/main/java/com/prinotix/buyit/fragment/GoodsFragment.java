/*
 * Shows one shop's menu: a category list on the side and a product list that scroll in step, with
 * a cart kept through a host GoodsActionListener. Once the base class runs lazyLoad, one request
 * fills the shared categories and products lists, and reloadSelections merges saved cart rows from
 * OutSelDbUtils back into the product counts and selectedItems. Plus and minus taps on rows, the
 * big-image popup and the spec popup all change a product's selectedNum and then tell the
 * listener. Items with specs go through showSpecPopup: SpecAdapter calls onSpecSelected, which
 * fills selSpec, and addWithSpec reads selSpec. initView must run before the load response
 * arrives, because that response uses both adapters.
 */
package com.prinotix.buyit.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.GoodsAdapter;
import com.prinotix.buyit.adapter.SpecAdapter;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.CategoryBean;
import com.prinotix.buyit.bean.OutSelBean;
import com.prinotix.buyit.bean.ProductBean;
import com.prinotix.buyit.bean.SelSpecBean;
import com.prinotix.buyit.bean.SpecBean;
import com.prinotix.buyit.widget.PointImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.callback.OnSpecSelectedListener;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.adapter.CategoryAdapter;
import app.banner.PartialRoundTransform;
import app.listener.ProductClickListener;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.OutSelDbUtils;
import app.helper.PopupHelper;
import app.helper.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品
 */

public class GoodsFragment extends LazyLoadBaseFragment implements OnSpecSelectedListener {

    public static final String TAG = "GoodsFragment";


    /**
     * Floating category label over the product list; the scroll listener shows or hides it and
     * sets its text.
     */
    @BindView(R.id.tv_cate)
    public TextView tvCate;
    @BindView(R.id.lv_menu)
    public ListView lvMenu;
    @BindView(R.id.rv_goods)
    public RecyclerView rvGoods;

    /**
     * Argument keys: the first carries the shop id, which is later parsed with Long.valueOf, and
     * the second carries extraParam.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Must hold a decimal long string, since lazyLoad, reloadSelections and addWithSpec all parse
     * it with Long.valueOf.
     */
    public String shopId;
    public String extraParam;

    public GoodsAdapter goodsAdapter;

    public CategoryAdapter categoryAdapter;
    /**
     * Glide options built in onCreate and used for the big-image popup.
     */
    public RequestOptions imageOptions;

    /**
     * Host that receives every add, reduce and cart-refresh event; most count changes here are
     * skipped while it is null.
     */
    public GoodsActionListener listener;


    /**
     * The spec choice currently in the spec popup. onSpecSelected writes its ids, names and total
     * price; addWithSpec and the popup's minus button read it.
     */
    public SelSpecBean selSpec = new SelSpecBean();
    /**
     * Backing lists owned by the fragment and handed to the adapters, so they are cleared and
     * refilled in place and then notified, never replaced.
     */
    public ArrayList<CategoryBean> categories = new ArrayList<>();
    public ArrayList<ProductBean> products = new ArrayList<>();
    /**
     * Backing list for SpecAdapter; each spec fetch clears and refills it before a popup opens.
     */
    public List<SpecBean> specs = new ArrayList<>();
    /**
     * Cart entries known to the fragment. Entries for the same product are told apart by their
     * spec id string, and entries whose quantity reaches zero are removed.
     */
    public List<OutSelBean> selectedItems = new ArrayList<>();

    /**
     * Views of the most recently opened spec popup, assigned in showSpecPopup; they stay null
     * until the first popup opens, which is why countText is null-checked before use.
     */
    public TextView selAttrText;
    public TextView totalMoneyText;
    public TextView countText;

    public GoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsFragment.
     */
    public static GoodsFragment newInstance(String param1, String param2,GoodsActionListener myListener) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        // Each instance keeps its own host; a fragment the system recreates gets it in onAttach.
        fragment.listener = myListener;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that implements the interface replaces any listener passed to
        // newInstance.
        if (context instanceof GoodsActionListener) {
            listener = (GoodsActionListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
        // Rounds the product image with a 5dp radius; the four flags choose which corners get it.
        // DiskCacheStrategy.RESOURCE makes Glide cache the transformed image.
        PartialRoundTransform trans = new PartialRoundTransform(getActivity(), DensityUtils.dp2px(getActivity(),5.0F));
        trans.setCorners(true,true,false,false);
        imageOptions = new RequestOptions().transform(trans).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        //加载分类和商品
        Call<String> call = RetrofitClient.createApiService().fetchProducts(Long.valueOf(shopId));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The loading dialog is dismissed on both the response and failure paths.
                    LoadingDialog.postDismiss();
                    // Two checks apply: the HTTP status must be 200, and then the JSON body's own
                    // code field must be 200. Only an HTTP failure shows the busy toast; a non-200
                    // body code is ignored without a message.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            ArrayList<CategoryBean> categoryList = GsonUtils.fromJsonList(jsondata.getJSONArray("categoryList").toString(), CategoryBean.class);
                            ArrayList<ProductBean> productList = GsonUtils.fromJsonList(jsondata.getJSONArray("productList").toString(), ProductBean.class);
                            // The lists are replaced in place so that the adapters' references
                            // stay valid; any parse error lands in the catch below before either
                            // list changes.
                            categories.clear();
                            categories.addAll(categoryList);
                            categoryAdapter.notifyDataSetChanged();
                            products.clear();
                            products.addAll(productList);
                            goodsAdapter.notifyDataSetChanged();
                            //商品规格的合并相同
                            //重新加载历史备选
                            reloadSelections();
                        }
                    } else {
                        ToastUtils.showCustomToast("人太多了，请稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoadingDialog.postDismiss();
            }
        });

    }

    /**
     * Merges saved cart rows for this shop into the fresh product list. Each row whose id matches
     * a product is refreshed with that product's current prices, stock, limit and packing fee,
     * then written back. A row with a quantity above zero joins selectedItems, and the listener
     * receives the whole list once at the end.
     */
    private void reloadSelections() {
        //从数据库加载
        List<OutSelBean> caches = OutSelDbUtils.queryByShop(Long.valueOf(shopId));
        for (OutSelBean cache : caches) {
            for(int i=0;i<products.size();i++){
                if(cache.getId()==products.get(i).getId()){
                     // A row without spec ids is the product's only row, so its quantity sets the
                     // count. Spec rows add up instead: rows of 2 and 3 for one product give a
                     // count of 5.
                     if(TextUtils.isEmpty(cache.getSpecIds())){
                         //不带规格
                         products.get(i).setSelectedNum(cache.getQuantity());
                         // Only the spec-less branch copies the product's sell price, because a
                         // spec row's price is the spec total that addWithSpec stored from
                         // selSpec.
                         cache.setSellPrice(products.get(i).getSellPrice());
                         cache.setOriginPrice(products.get(i).getOriginPrice());
                         cache.setStock(products.get(i).getStock());
                         cache.setLimitNum(products.get(i).getLimitNum());//限制
                         cache.setPackingFee(products.get(i).getPackingFee());
                         OutSelDbUtils.saveOrReplace(cache);
                     }else{
                         //允许同id不同规格，把规格个数合并
                         int total = products.get(i).getSelectedNum()+cache.getQuantity();
                         products.get(i).setSelectedNum(total);
                         cache.setOriginPrice(products.get(i).getOriginPrice());
                         cache.setStock(products.get(i).getStock());
                         cache.setLimitNum(products.get(i).getLimitNum());//限制
                         cache.setPackingFee(products.get(i).getPackingFee());
                         OutSelDbUtils.saveOrReplace(cache);
                     }
                    if(cache.getQuantity()>0){
                        selectedItems.add(cache);
                    }
                    // Redraws only the matched row; the item animator is turned off in initView,
                    // so these updates do not flash.
                    goodsAdapter.notifyItemChanged(i);
                }

            }
        }
        //刷新购物车
        if(listener!=null){
            listener.onCartChanged(selectedItems);
        }
    }


    @Override
    public void initView(View root) {

        //分类适配器
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        lvMenu.setAdapter(categoryAdapter);

        // The same layout manager is captured by the scroll listener below to find the first
        // visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvGoods.setLayoutManager(layoutManager);
        //商品适配器
        goodsAdapter = new GoodsAdapter(products, getActivity());
        rvGoods.setAdapter(goodsAdapter);
        // A null item animator stops the per-row notifyItemChanged calls from animating.
        rvGoods.setItemAnimator(null);
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取竖直方向第一个可见的item在adapter的position
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem + 1 < layoutManager.getItemCount()) {
                    //判断是否是当前类别的第一个商品 ,
                    if (goodsAdapter.isFirstInCategory(firstVisibleItem + 1)) {
                        tvCate.setVisibility(View.GONE);
                        long categoryId = goodsAdapter.getCategoryIdAt(firstVisibleItem);
                        selectCategory(categoryId);
                    } else {
                        tvCate.setVisibility(View.VISIBLE);
                        String name = goodsAdapter.getCategoryNameAt(firstVisibleItem);
                        tvCate.setText(name);
                        long categoryId = goodsAdapter.getCategoryIdAt(firstVisibleItem);
                        selectCategory(categoryId);
                    }
                }
            }
        });


        // A menu tap marks the row as selected at once, then jumps the product list to the start
        // of that category.
        lvMenu.setOnItemClickListener((parent, child, position, id) -> {
            categoryAdapter.setSelectedPosition(position);
            categoryAdapter.notifyDataSetChanged();
            //scrollTo
            scrollToCategory(categories.get(position));
        });

        //rv加入购物车
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                ProductBean product = products.get(position);
                switch (view.getId()) {
                    case R.id.iv_sub:
                        //点击减少
                        if(listener!=null){
                            int num = product.getSelectedNum();
                            // At zero the tap does nothing, so the count never goes negative.
                            if(num<=0){
                                return;
                            }
                            --num;
                            product.setSelectedNum(num);
                            goodsAdapter.notifyItemChanged(position);
                            listener.onSpecReduced(product,null,position);
                        }
                        break;
                    case R.id.iv_add:
                        //点击增加
                        if(listener!=null){
                            int num = product.getSelectedNum();
                            // Adding is refused when the count already equals the stock. A limit
                            // of 0 means no purchase limit; any other value stops adding once the
                            // count equals it.
                            if(num==product.getStock()){
                                ToastUtils.showCustomToast("库存不足，无法添加");
                                return;
                            }
                            int limitNum = Integer.valueOf(product.getLimitNum());
                            if(limitNum!=0 && num==limitNum){
                                //超出限购数量
                                ToastUtils.showCustomToast("超出限购数量");
                                return;
                            }
                            ++num;
                            product.setSelectedNum(num);
                            goodsAdapter.notifyItemChanged(position);
                            listener.onSpecAdded(product,null,position);
                        }

                        break;
                    case R.id.piv_sel_spec:
                        //点击拾取规格
                        if(product.isHaveSpec()){
                            //查询规格,并填充
                            LoadingDialog.postShow(getActivity(),"加载中...");
                            RetrofitClient.createApiService().fetchProductSpec(product.getId()).enqueue(new ResponseCallback(new JsonCallback() {
                                @Override
                                public void onObject(JSONObject data) {
                                    try{
                                        specs.clear();
                                        specs.addAll(GsonUtils.fromJsonList(data.getJSONArray("specList").toString(),SpecBean.class));
                                        String productName = data.getString("productName");
                                        //显示规格
                                        if(!specs.isEmpty()){
                                            showSpecPopup(position,product,productName);
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onArray(JSONArray data) {

                                }
                            }));
                        }else{
                            if(listener!=null){
                                int num = product.getSelectedNum();
                                if(num==product.getStock()){
                                    ToastUtils.showCustomToast("库存不足，无法添加");
                                    return;
                                }
                                int limitNum = Integer.valueOf(product.getLimitNum());
                                if(limitNum!=0 && num==limitNum){
                                    //超出限购数量
                                    ToastUtils.showCustomToast("超出限购数量");
                                    return;
                                }
                                ++num;
                                product.setSelectedNum(num);
                                goodsAdapter.notifyItemChanged(position);
                                listener.onSpecAdded(product,null,position);
                            }
                        }


                        break;

                }
        });

        //显示大图
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                showBigImagePopup(position,products.get(position));

        });
    }



    /**
     * Finds the adapter position where a category's products start by adding up the sizes of the
     * categories before it. For example, with sizes 3, 5 and 2, the third category starts at 3 + 5
     * = 8. This relies on products being ordered by category in the same order as categories.
     */
    private void scrollToCategory(CategoryBean category) {
        //计算出前面有多少商品
        int pos = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategoryId() == category.getCategoryId()) {
                break;
            }
            pos += categories.get(i).getSize();
        }
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvGoods.getLayoutManager();
        if (mLayoutManager != null) {
            // The offset of 0 puts the category's first product at the top, and the floating label
            // is hidden.
            mLayoutManager.scrollToPositionWithOffset(pos, 0);
            tvCate.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the menu row whose category id matches; if no category matches, the selection is
     * left as it was.
     */
    private void selectCategory(long categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categoryId == categories.get(i).getCategoryId()) {
                categoryAdapter.setSelectedPosition(i);
                categoryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public void onSpecsChanged(String[] specs) {

    }

    /**
     * Called by SpecAdapter on each spec change. It joins the chosen spec ids with "_" (values 12
     * and 15 give "12_15") and the non-empty names with "、". It then adds each spec's extra price
     * to the base price; for example, extras 2.00 and 1.50 with a sell price of "10" give 13.50.
     * Finally it shows the count of any cart entry that has the same ids.
     */
    @Override
    public void onSpecSelected(SimpleArrayMap<Integer, String> selected, String[] selSpecs, SimpleArrayMap<Integer, BigDecimal> selPrices, String productSellPrice) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            sb.append(selected.valueAt(i));
            sb.append("_");
        }

        //选出的id
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            selSpec.setSpecIds(sb.toString());
        }

        //选择属性
        StringBuilder attr = new StringBuilder();
        for (String temp : selSpecs) {
            if (!TextUtils.isEmpty(temp)) {
                attr.append(temp);
                attr.append("、");
            }
        }
        if (attr.length() > 0) {
            String type = attr.deleteCharAt(attr.length() - 1).toString();
            selAttrText.setText(type);
            selSpec.setSpecNames(type);
        }

        //总价包含规格+基本
        BigDecimal total = new BigDecimal(0);

        for (int i = 0; i < selPrices.size(); i++) {
            total = total.add(selPrices.valueAt(i));

        }
        //加上商品售价
        total = total.add(new BigDecimal(productSellPrice));
        SpannableString content = new SpannableString("¥" + total);
        //设置文本大小
        content.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalMoneyText.setText(content);
        selSpec.setSellPrice(String.valueOf(total));
        //还原数量
        countText.setText(String.valueOf(0));
        for(int i=0;i<selectedItems.size();i++){
            if(selSpec.getSpecIds().equals(selectedItems.get(i).getSpecIds())){
                //规格相同的更新
                int selectedNum = selectedItems.get(i).getQuantity();
                countText.setText(String.valueOf(selectedNum));
                break;
            }
        }

    }

    //更新购物车
    public void onCartItemChanged(OutSelBean item) {
        for(int i=0;i<products.size();i++){
            if(item.getId()==products.get(i).getId()){
                products.get(i).setSelectedNum(item.getQuantity());
                goodsAdapter.notifyItemChanged(i);
                break;
            }

        }

    }

    /**
     * Applies a quantity change made elsewhere. The cart entry with the same spec ids takes the
     * new quantity and is removed when that reaches zero. The product count then moves by one:
     * type 1 adds one, type 0 removes one without going below zero, and any other type leaves it
     * unchanged.
     */
    public void updateCartItem(OutSelBean item,int type) {
        int position = 0;//最后更新规格数量
        for (int i = 0; i < selectedItems.size(); i++) {
            if (item.getSpecIds().equals(selectedItems.get(i).getSpecIds())) {
                //规格相同的更新
                int num = item.getQuantity();
                selectedItems.get(i).setQuantity(num);
                if (countText != null) {
                    countText.setText(String.valueOf(num));
                }
                if (num == 0) {
                    //移除购物车
                    selectedItems.remove(i);
                }

                break;
            }
        }
        for(int i=0;i<products.size();i++){
            if(item.getId()==products.get(i).getId()){
                int tempNum = products.get(i).getSelectedNum();
                if(type==1){
                    ++tempNum;
                }else if(type==0){
                    if(tempNum>0){
                        --tempNum;
                    }
                }
                products.get(i).setSelectedNum(tempNum);
                // position is the index passed to updateSpecBadge; it stays 0 when no product id
                // matches.
                position = i;
                break;

            }

        }
        goodsAdapter.updateSpecBadge(rvGoods,position);
    }


    /**
     * Builds and shows a centered spec picker for one product. It stores the popup's attribute,
     * total and count views in fields, so onSpecSelected, addWithSpec and updateCartItem can write
     * to them. Opening another popup replaces those references.
     */
    private void showSpecPopup(int position, ProductBean product, String productName) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_spec, null);
        // The true flag makes the popup focusable, so it takes input and can be dismissed with
        // back.
        PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvName = view.findViewById(R.id.tv_title);
        RecyclerView rvSpec = view.findViewById(R.id.rv_spec);
        selAttrText = view.findViewById(R.id.tv_sel_attr);
        totalMoneyText = view.findViewById(R.id.tv_total_money);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivReduce = view.findViewById(R.id.iv_sub);
        ImageView ivAdd = view.findViewById(R.id.iv_add);
        countText = view.findViewById(R.id.tv_count);

        tvName.setText(productName);

        // The adapter takes the shared specs list and the product's sell price, and reports
        // changes to this fragment through setListener(this).
        SpecAdapter adapter = new SpecAdapter(getActivity(), specs,product.getSellPrice());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvSpec.setLayoutManager(linearLayoutManager);
        //设置规格变化监听
        adapter.setListener(this);
        rvSpec.setAdapter(adapter);


        // Until a spec is chosen, the total shows ¥0 with the same shrunken currency sign that
        // onSpecSelected uses.
        SpannableString content = new SpannableString("¥" + 0);
        //设置文本大小
        content.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalMoneyText.setText(content);

        //加入购物车
        ivAdd.setOnClickListener(v -> {
            addWithSpec(position,product);
        });
        //减少数量
        ivReduce.setOnClickListener(v -> {
            if(listener!=null){
                listener.onSpecReduced(product,selSpec,position);
            }

        });


        ivClose.setOnClickListener(v -> {
            mPopWindow.dismiss();
        });
        // Dims the activity while the popup is open and restores full opacity however it closes.
        mPopWindow.setOnDismissListener(() -> {
            PopupHelper.setWindowAlpha(getActivity(), 1f);
        });
        if (getActivity() != null) {
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);
            mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    //选择规格之后点击加号逻辑
    private void addWithSpec(int position,ProductBean product) {
        int selectedNum = 0;
        boolean isNewSpec = true;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selSpec.getSpecIds().equals(selectedItems.get(i).getSpecIds())) {
                //规格相同的更新
                int num = selectedItems.get(i).getQuantity();
                selectedNum = num;
                // The stock and limit checks both use the product's total count across all specs,
                // since the stock is the product's.
                if (products.get(position).getSelectedNum() >= product.getStock()) {
                    ToastUtils.showCustomToast("库存不足，无法添加");
                    // A refused add clears isNewSpec so the new-entry branch is skipped, and the
                    // count then shows the existing quantity unchanged.
                    isNewSpec = false;
                    break;
                }
                int limitNum = Integer.valueOf(product.getLimitNum());
                if (limitNum != 0 && products.get(position).getSelectedNum()>=limitNum) {
                    //超出限购数量
                    ToastUtils.showCustomToast("超出限购数量");
                    isNewSpec = false;
                    break;
                }
                selectedItems.get(i).setQuantity(num + 1);
                isNewSpec = false;
                //商品列表选中个数+1
                int currentProductNum = products.get(position).getSelectedNum() + 1;
                products.get(position).setSelectedNum(currentProductNum);
                goodsAdapter.updateSpecBadge(rvGoods,position);
                selectedNum = num + 1;
                //添加到购物车
                if(listener!=null){
                    listener.onSpecAdded(product,selSpec,position);
                }
                break;
            }
        }
        if (isNewSpec) {
            //处理新规格

            //判断库存。是否够
            if (products.get(position).getSelectedNum() >= product.getStock()) {
                ToastUtils.showCustomToast("库存不足，无法添加");
                return;
            }
            int limitNum = Integer.valueOf(product.getLimitNum());
            if (limitNum != 0 && products.get(position).getSelectedNum()>=limitNum) {
                //超出限购数量
                ToastUtils.showCustomToast("超出限购数量");
                return;
            }
            OutSelBean curBean = new OutSelBean();
            curBean.setUserId(DataStore.getUserId());//用户id
            curBean.setShopId(Long.valueOf(shopId));
            curBean.setId(product.getId());//商品id
            curBean.setImage(product.getImage());
            curBean.setName(product.getProductName());
            curBean.setPackingFee(product.getPackingFee());
            curBean.setSpecNames(selSpec.getSpecNames());
            curBean.setLimitNum(product.getLimitNum());
            curBean.setStock(product.getStock());
            // An empty origin price is stored as "0".
            if(TextUtils.isEmpty(product.getOriginPrice())){
                curBean.setOriginPrice("0");
            }else{
                curBean.setOriginPrice(product.getOriginPrice());
            }
            // The entry keeps the spec total that onSpecSelected computed, not the product's base
            // price.
            curBean.setSellPrice(selSpec.getSellPrice());
            curBean.setQuantity(1);
            curBean.setSpecIds(selSpec.getSpecIds());//规格idall
            selectedItems.add(curBean);
            //商品列表选中个数
            int currentProductNum = products.get(position).getSelectedNum() + 1;
            products.get(position).setSelectedNum(currentProductNum);
            goodsAdapter.updateSpecBadge(rvGoods,position);
            selectedNum = 1;
            //添加到购物车
            if(listener!=null){
                listener.onSpecAdded(product,selSpec,position);
            }
        }

        if (countText != null) {
            countText.setText(String.valueOf(selectedNum));
        }
    }

    private void decreaseSpecQuantity(int position) {
        //菜品规格的减件
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selSpec.getSpecIds().equals(selectedItems.get(i).getSpecIds())) {
                //规格相同的更新
                int num = selectedItems.get(i).getQuantity();
                if (num > 0) {
                    --num;
                    selectedItems.get(i).setQuantity(num);
                    if (countText != null) {
                        countText.setText(String.valueOf(num));
                    }
                    if (num == 0) {
                        //移除购物车
                        selectedItems.remove(i);

                    }
                    int currentProductNum = products.get(position).getSelectedNum();
                    if (currentProductNum > 0) {
                        --currentProductNum;
                        products.get(position).setSelectedNum(currentProductNum);
                        goodsAdapter.updateSpecBadge(rvGoods,position);
                    }
                    break;

                }

                break;
            }
        }

    }


    //点击加号
    public void onSpecAddClick(ProductBean product, PopupWindow popupWindow, int position, TextView tvNum, PointImageView pivSelect, LinearLayout llCountLayout,View view) {
        if (product.isHaveSpec()) {
            //查询规格,并填充
            popupWindow.dismiss();
            LoadingDialog.postShow(getActivity(),"加载中...");
            RetrofitClient.createApiService().fetchProductSpec(product.getId()).enqueue(new ResponseCallback(new JsonCallback() {
                @Override
                public void onObject(JSONObject data) {
                    try {
                        specs.clear();
                        specs.addAll(GsonUtils.fromJsonList(data.getJSONArray("specList").toString(), SpecBean.class));
                        String productName = data.getString("productName");
                        //显示规格
                        if (!specs.isEmpty()) {
                            showSpecPopup(position, product, productName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onArray(JSONArray data) {

                }
            }));
        } else {
            if (listener != null) {
                int num = product.getSelectedNum();
                // The same stock and limit rules as the row plus button; a limit of 0 means
                // unlimited.
                if (num == product.getStock()) {
                    ToastUtils.showCustomToast("库存不足，无法添加");
                    return;
                }
                int limitNum = Integer.valueOf(product.getLimitNum());//0=自动表示不限
                if (limitNum != 0 && num == limitNum) {
                    //超出限购数量
                    ToastUtils.showCustomToast("超出限购数量");
                    return;
                }
                ++num;
                product.setSelectedNum(num);
                goodsAdapter.notifyItemChanged(position);
                listener.onSpecAdded(product, null, position);
                tvNum.setText(String.valueOf(num));
                pivSelect.setVisibility(View.GONE);
                llCountLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows a bottom popup with a large image, details and price, whose cart controls act on the
     * same product object as the list row. Every change redraws that row and tells the listener,
     * so the list and the popup stay in step.
     */
    private void showBigImagePopup(int position,ProductBean product) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_show_big_image, null);
        PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        AppCompatImageView ivImg = view.findViewById(R.id.iv_img);
        AppCompatImageView ivClose = view.findViewById(R.id.iv_close);
        PointImageView pivSelect = view.findViewById(R.id.iv_add_car);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvSaleCount = view.findViewById(R.id.tv_sale_count);
        TextView tvPraise = view.findViewById(R.id.tv_praise);
        TextView tvSeveral = view.findViewById(R.id.tv_several);
        TextView tvPrice = view.findViewById(R.id.tv_now_price);
        TextView tvOldPrice = view.findViewById(R.id.tv_old_price);
        LinearLayout llCountLayout = view.findViewById(R.id.ll_count_layout);
        AppCompatImageView ivReduce = view.findViewById(R.id.iv_sub);
        AppCompatImageView ivAdd = view.findViewById(R.id.iv_add);
        TextView tvNum = view.findViewById(R.id.tv_count);

        Glide.with(getActivity())
                .load(product.getImage())
                .apply(imageOptions)
                .into(ivImg);
        tvName.setText(product.getProductName());
        tvDesc.setText(product.getDescp());
        tvSaleCount.setText(product.getMonthSales());
        // An empty praise rate or several field hides its view instead of showing blank text.
        if(TextUtils.isEmpty(product.getPraiseRate())){
            tvPraise.setVisibility(View.GONE);
        }else{
            tvPraise.setText(product.getPraiseRate());
        }
        if(TextUtils.isEmpty(product.getSeveral())){
            tvSeveral.setVisibility(View.GONE);
        }else{
            tvSeveral.setText(product.getSeveral());
        }

        // A product with specs always shows the spec button, with a badge of the total count once
        // it is above zero. A product without specs shows the add button at zero and the counter
        // otherwise.
        if(product.isHaveSpec()){
            Drawable drawable = getResources().getDrawable(R.drawable.specifications);
            pivSelect.setImageDrawable(drawable);
            pivSelect.setVisibility(View.VISIBLE);
            if(product.getSelectedNum()>0){
                pivSelect.setMessageNum(product.getSelectedNum());
                pivSelect.setHaveMesage(true);
            }

        }else{
            //无规格
            Drawable drawable = getResources().getDrawable(R.drawable.btn_addtocart);
            pivSelect.setImageDrawable(drawable);
            int selectedNum = product.getSelectedNum();
            if(selectedNum==0){
                pivSelect.setVisibility(View.VISIBLE);
                llCountLayout.setVisibility(View.GONE);

            }else{
                pivSelect.setVisibility(View.GONE);
                llCountLayout.setVisibility(View.VISIBLE);
                tvNum.setText(String.valueOf(selectedNum));
            }
        }

        ivClose.setOnClickListener(v->mPopWindow.dismiss());
        // The pick button's tap is handed to ProductClickListener together with this fragment and
        // the popup's views.
        pivSelect.setOnClickListener(new ProductClickListener(this,product,mPopWindow,position,tvNum,pivSelect,llCountLayout));
        ivAdd.setOnClickListener(v->{
            if (listener != null) {
                int num = product.getSelectedNum();
                if (num == product.getStock()) {
                    ToastUtils.showCustomToast("库存不足，无法添加");
                    return;
                }
                int limitNum = Integer.valueOf(product.getLimitNum());
                if (limitNum != 0 && num == limitNum) {
                    //超出限购数量
                    ToastUtils.showCustomToast("超出限购数量");
                    return;
                }
                ++num;
                product.setSelectedNum(num);
                goodsAdapter.notifyItemChanged(position);
                listener.onSpecAdded(product, null, position);
                tvNum.setText(String.valueOf(num));
            }
        });
        ivReduce.setOnClickListener(v->{
            if (listener != null) {
                int num = product.getSelectedNum();
                if (num <= 0) {
                    return;
                }
                --num;
                product.setSelectedNum(num);
                goodsAdapter.notifyItemChanged(position);
                listener.onSpecReduced(product, null, position);
                tvNum.setText(String.valueOf(num));
                // Dropping back to zero swaps the counter for the add button again.
                if(num==0){
                    pivSelect.setVisibility(View.VISIBLE);
                    llCountLayout.setVisibility(View.GONE);
                }
            }
        });
        //设置原价有手划横线和价格显示
        if(!TextUtils.isEmpty(product.getOriginPrice())){
            tvOldPrice.setText("¥"+product.getOriginPrice());
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append("¥").append(product.getSellPrice());
        SpannableString ss = new SpannableString(priceBuilder.toString());
        // Enlarges everything after the currency sign to 1.5 times the size; for "¥12.5", only
        // "12.5" grows.
        ss.setSpan(new RelativeSizeSpan(1.5f), 1, ss.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ss);

        mPopWindow.setOnDismissListener(()->{
            PopupHelper.setWindowAlpha(getActivity(),1f);
        });
        if(getActivity()!=null){
            PopupHelper.setWindowAlpha(getActivity(),0.5f);
            mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Host callbacks for cart changes. selSpec is null for products without specs; the position is
     * the product's adapter index.
     */
    public interface GoodsActionListener{
        void onSpecAdded(ProductBean product,SelSpecBean selSpec,int position);
        void onSpecReduced(ProductBean product,SelSpecBean selSpec,int position);
        void onCartChanged(List<OutSelBean> selectedProduct);
    }
}
