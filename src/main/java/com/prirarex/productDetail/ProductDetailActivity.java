/*
 * Shows one product: the id from the launching intent drives a detail request, and its success
 * callback fills the image pager, a thumbnail strip, color chips, option and size spinners, a
 * related-products grid, text tabs and the wishlist heart. Picks in the color chips and the two
 * spinners narrow the variation list to matching images and options and rewrite the other spinner;
 * the two spinners also disable colors that no match has. Picking a spinner's first entry undoes
 * every pick. The handlers share the current picks, the full image and option lists, and two flags
 * that make each spinner listener skip one callback after its adapter is replaced. Nothing can be
 * picked until the detail response has set up the lists and productAttribute that these handlers
 * read.
 */
package com.prirarex.productDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseCustomViewPager;
import com.prirarex.common.base.BaseGridLayoutManager;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTabLayout;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.adapter.FilterOptionAdapter;
import com.prirarex.productDetail.adapter.ProductColorAdapter;
import com.prirarex.productDetail.adapter.ProductImagesAdapter;
import com.prirarex.productDetail.adapter.ProductSizeAdapter;
import com.prirarex.productDetail.adapter.RelatedProductListAdapter;
import com.prirarex.productDetail.adapter.TabViewPagerAdapter;
import com.prirarex.utils.Convertor;
import com.prirarex.utils.FilterUtil;
import com.prirarex.utils.GridSpacingItemDecoration;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as listener for the tab bar, for taps in the color list and for taps in the filter option
 * list; each of these lands in a method below that changes what the pager and thumbnail strip
 * show.
 */
public class ProductDetailActivity extends BaseActivity implements BaseTabLayout.OnTabSelectedListener, ProductColorAdapter.ColorChangeListener, FilterUtil.AttributeEvent {
    /**
     * Intent extra key under which launchActivity stores the product id and onCreate and
     * setProductDetail read it.
     */
    private static final String PRODUCT_ID = "product_id";
    /**
     * Full image list from the server response; every reset path puts this same list back into the
     * pager and the thumbnail strip.
     */
    private ArrayList<Image> mImageArrayList;
    private ProductImagesAdapter mProductImagesAdapter;
    private RelatedProductListAdapter mRelatedProductListAdapter;
    /**
     * Backing list handed to mRelatedProductListAdapter; it is cleared and refilled in place so
     * the adapter sees the new items.
     */
    private ArrayList<ProductDetailResult.RelatedProduct> mRelatedProductsArrayList;
    /**
     * One entry per option of the color attribute; each carries selected and enabled flags that
     * the color adapter draws and the handlers change.
     */
    private ArrayList<ProductColor> mColorArrayList;
    /**
     * Placeholder plus the second attribute's options, kept so a reset can rebuild the size
     * spinner.
     */
    private ArrayList<String> mSizeList;
    /**
     * Placeholder plus the options of productAttribute, kept so a reset can rebuild the product
     * spinner with every option.
     */
    private ArrayList<String> mOptionsList;
    /**
     * Variations from the server; each maps attribute keys to values and carries one image, and
     * every selection handler scans it to pick images and options.
     */
    private List<ProductDetailResult.ProductVariation> mProductVariationList;
    @BindView(R.id.act_product_detail_ll_product)
    LinearLayout mLLProduct;
    @BindView(R.id.act_product_detail_product_spinner_label)
    BaseTextView mTvProductLabel;
    @BindView(R.id.act_product_detail_product_spinner)
    Spinner mProductSpinner;
    @BindView(R.id.act_product_detail_ll_color)
    LinearLayout mLLColor;
    @BindView(R.id.act_product_detail_color_label)
    BaseTextView mTvColorLabel;
    @BindView(R.id.act_product_detail_color_recycler_view)
    RecyclerView mColorRecyclerView;
    @BindView(R.id.act_product_detail_ll_size)
    LinearLayout mLLSize;
    @BindView(R.id.act_product_detail_size_spinner_label)
    BaseTextView mTvSizeLabel;
    @BindView(R.id.act_product_detail_size_spinner)
    Spinner mSizeSpinner;
    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;
    @BindView(R.id.activity_product_detail_view_pager)
    ViewPager mActivityProductDetailViewPager;
    @BindView(R.id.activity_related_product_recycler_view)
    RecyclerView mRelatedProductRecyclerView;
    @BindView(R.id.tab_layout)
    BaseTabLayout mTabLayout;
    @BindView(R.id.tab_layout_pager)
    BaseCustomViewPager mTabLayoutPager;
    @BindView(R.id.related_product_tv)
    BaseTextView mRelatedProductTv;
    @BindView(R.id.wish_list_iv)
    BaseImageView mWishListIv;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.product_name_tv)
    BaseTextView mProductNameTv;
    @BindView(R.id.product_is_new_tv)
    BaseTextView mProductIsNewTv;
    @BindView(R.id.product_thumbs_container)
    LinearLayout mProductThumbsContainer;
    @BindView(R.id.rvFilterOptions)
    RecyclerView mRvFilterOptions;
    private ProductSizeAdapter mProductSizeAdapter;
    /**
     * Current picks: the color holds the value as listed, product and size hold the lowercased
     * spinner text, and null means nothing is picked.
     */
    private String mSelectedColor = null, mSelectedProduct = null, mSelectedSize = null;
    /**
     * While false, the matching spinner listener spends its next onItemSelected call setting the
     * flag true and does nothing else; the code sets it false around each new adapter so the
     * callback that follows only arms the listener.
     */
    private boolean isSpinnerInitialized = false;
    private boolean isSizeInitialized = false;
    /**
     * Set when one of the first two attribute keys is attribute_pa_color; chooses the color layout
     * in the success callback.
     */
    private boolean isColor = false;
    private int productId;
    private ProductColorAdapter productColorAdapter;
    /**
     * The list last passed to loadThumbnails; the pager's page listener uses its size to know how
     * many thumbnails to dim.
     */
    private ArrayList<Image> thumbImagesList;
    /**
     * Whether the product is on the user's wishlist; decides whether a heart tap removes or adds.
     */
    private boolean wishList;
    private UserSessionManager mSessionManager;
    private ProductDetailResult mProductDetailResult;
    /**
     * Keys of the first one or two product attributes, in server order; the handlers use it to
     * decide which variation keys count.
     */
    private ArrayList<String> mainKey;
    /**
     * The non-color attribute that feeds the product spinner; null until the success callback
     * runs, and it stays null for a product whose only attribute is color.
     */
    private ProductDetailResult.Attribute productAttribute = null;
    /**
     * Language value sent with each request, chosen in onCreate from the session language.
     */
    private String language;
    /**
     * Permalink used by the share action; stays null when the response has no self links.
     */
    private String shareString;
    private FilterOptionAdapter mFilterOptionAdapter;
    private Context mContext;

    /**
     * Starts the screen for one product; the id travels as an int extra under PRODUCT_ID.
     */
    public static void launchActivity(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    /**
     * add product to wishlist
     */
    private void addToWishList() {
        // A fresh session manager supplies the user id sent with the request.
        mSessionManager = new UserSessionManager(this);
        // The wishlist flag only becomes true once the server accepts the add.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().addToWishList(getResources().getString(R.string.access_key), productId, mSessionManager.getUserId(), language), new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResult) {
                // Marking the product as listed makes the next heart tap remove it; re-enabling
                // the heart ends the wait that onViewClicked started.
                wishList = true;
                mWishListIv.setEnabled(true);
                showMessage(SiteMessages.getSiteMessages(ProductDetailActivity.this, getString(R.string.key_added_to_wishlist_msg), getString(R.string.added_to_wishlist_msg)));
            }
        }, new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String error) {
                // The icon was switched to the active heart before the call, so a failure turns it
                // back to the empty heart.
                mWishListIv.setImageResource(R.drawable.ic_wishlist_big);
                mWishListIv.setEnabled(true);
                showErrorMessage(error);

            }
        }));
    }

    /**
     * A tap on the selected color clears the color and product picks and restores the full images
     * and option list. A tap on another color selects only that color and narrows images and
     * product options to variations of that color. Taps on disabled colors are ignored.
     */
    @Override
    public void onColorChange(int position) {
        if (!mColorArrayList.get(position).isEnabled()) {
            return;
        }
        if (mColorArrayList.get(position).isSelected()) {
            mColorArrayList.get(position).setSelected(false);
            productColorAdapter.notifyItemChanged(position);
            // resetColor(true) deselects and re-enables every color before the picks are cleared.
            resetColor(true);
            mSelectedColor = null;
            mSelectedProduct = null;
            mProductImagesAdapter.setImageList(mImageArrayList);
            mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
            productColorAdapter.setColorList(mColorArrayList);
            productColorAdapter.notifyDataSetChanged();
            // Rebuilding from mOptionsList brings back every option of productAttribute; the flag
            // set false just after makes the listener skip the callback this adapter change
            // produces.
            final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mOptionsList);
            stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mProductSpinner.setAdapter(stringArrayAdapter);
            isSpinnerInitialized = false;
            loadThumbnails(mImageArrayList);
        } else {
            String color = mColorArrayList.get(position).getColor();
            mSelectedColor = color;
            // Matching by value selects every entry with that color and deselects the rest, so one
            // color value stays highlighted.
            for (ProductColor colors : mColorArrayList) {
                if (colors.getColor().equals(color)) {
                    colors.setSelected(true);
                } else {
                    colors.setSelected(false);
                }
            }
            productColorAdapter.notifyDataSetChanged();
            // Starts with the placeholder so index 0 keeps meaning no choice in the product
            // spinner.
            ArrayList<String> options = new ArrayList<>();
            options.add(getString(R.string.spinner_choose_an_option_text));
            ArrayList<Image> colorsImageList = new ArrayList<>();
            for (ProductDetailResult.ProductVariation productVariation : mProductVariationList) {
                // Variations without a color key give null here and are skipped.
                String attributePaColor = productVariation.getVariationAttributes().get("attribute_pa_color");
                if (attributePaColor != null && attributePaColor.equals(color)) {
                    Image image = new Image();
                    image.setColor(color);
                    image.setSrc(productVariation.getVariationImage());
                    colorsImageList.add(image);
                    loadThumbnails(colorsImageList);
                    // Only the first non-color key found in mainKey gives the option, title-cased;
                    // for a variation with attribute_pa_color red and attribute_pa_size "extra
                    // small", a tap on red adds its image and "Extra Small" to the options.
                    for (String key : productVariation.getVariationAttributes().keySet()) {
                        if (!key.toLowerCase().equals("attribute_pa_color") && mainKey.contains(key.toLowerCase())) {
                            options.add(toTitleCase(productVariation.getVariationAttributes().get(key)));
                            break;
                        }
                    }

                }
            }
            // A list holding only the placeholder leaves the current product spinner as it is.
            if (options.size() > 1) {
                isSpinnerInitialized = false;
                final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
                stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mProductSpinner.setAdapter(stringArrayAdapter);
                // A product picked before the color change is picked again when this color still
                // offers it, compared without case; the flag is set true first, so the listener
                // handles that selection instead of skipping it.
                if (mSelectedProduct != null) {
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).toLowerCase().equals(mSelectedProduct.toLowerCase())) {
                            isSpinnerInitialized = true;
                            mProductSpinner.setSelection(i, true);
                            break;
                        }
                    }
                }
            }
            // When no variation image exists for the color, the pager keeps its current images.
            if (colorsImageList.size() > 0) {
                mProductImagesAdapter.setImageList(colorsImageList);
                mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                loadThumbnails(colorsImageList);
            }
        }
    }

    /**
     * Change image on size selection
     */
    private AdapterView.OnItemSelectedListener mOnSizeSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Handles a pick in the size spinner, which setProductDetail wires only when the product
        // has two attributes and neither is color. Index 0 puts the whole screen back to its
        // unpicked state; another index narrows images and product options to variations with that
        // size value.
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            ArrayList<Image> variationImageList = new ArrayList<>();
            ArrayList<String> selectedColorList = new ArrayList<>();
            final ArrayList<String> options = new ArrayList<>();
            // The first call after a new adapter only arms the listener.
            if (!isSizeInitialized) {
                isSizeInitialized = true;
            } else {
                if (i == 0) {
                    // Clears color, product and size picks, restores all images and thumbnails,
                    // and rebuilds both spinners from their saved lists; both flags go false so
                    // the callbacks from the two adapter changes are skipped.
                    resetColor(true);
                    mSelectedColor = null;
                    mSelectedProduct = null;
                    mSelectedSize = null;
                    mProductImagesAdapter.setImageList(mImageArrayList);
                    mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                    productColorAdapter.setColorList(mColorArrayList);
                    productColorAdapter.notifyDataSetChanged();
                    final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mOptionsList);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mProductSpinner.setAdapter(stringArrayAdapter);
                    isSpinnerInitialized = false;
                    loadThumbnails(mImageArrayList);
                    isSizeInitialized = false;
                    final ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mSizeList);
                    sizeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSizeSpinner.setAdapter(sizeArrayAdapter);
                } else {
                    // The size key is the last mainKey entry that is neither productAttribute's
                    // key nor the color key; with two non-color attributes this is the second
                    // attribute's key. When none qualifies, key stays null.
                    String key = null;
                    for (String s : mainKey) {
                        if (!s.equals(productAttribute.getKey()) && !s.equals("attribute_pa_color")) {
                            key = s;
                        }
                    }
                    // The spinner text is lowercased before matching, so "Large" in the list
                    // matches a variation value "large" but not "Large".
                    String value = adapterView.getAdapter().getItem(i).toString();
                    value = value.toLowerCase();
                    mSelectedSize = value;

                    options.add(getString(R.string.spinner_choose_an_option_text));
                    //get image list according option select
                    for (ProductDetailResult.ProductVariation productVariation : mProductVariationList) {
                        if (productVariation.getVariationAttributes().containsKey(key)) {
                            // Check if any color there
                            if (mainKey.contains("attribute_pa_color") && productVariation.getVariationAttributes().get(key).equals(value)) {
                                Image image = new Image();
                                image.setSrc(productVariation.getVariationImage());
                                variationImageList.add(image);
                                selectedColorList.add(productVariation.getVariationAttributes().get("attribute_pa_color"));
                                loadThumbnails(variationImageList);
                            } else if (productVariation.getVariationAttributes().get(key).equals(value)) {
                                // Without the color branch, each other non-color attribute of a
                                // matching variation adds the variation image and its value as a
                                // product option, so a variation with two such other keys adds its
                                // image twice.
                                for (String s : productVariation.getVariationAttributes().keySet()) {
                                    if (!s.equals(key) && !s.equals("attribute_pa_color")) {
                                        Image image = new Image();
                                        image.setSrc(productVariation.getVariationImage());
                                        variationImageList.add(image);
                                        options.add(productVariation.getVariationAttributes().get(s));
                                        loadThumbnails(variationImageList);
                                    }
                                }
                            }
                        }
                    }

                    // options always holds the placeholder, so this block always runs and the
                    // product spinner always gets a new adapter.
                    if (options.size() > 0) {
                        //  initialize the product options according to the size selection
                        isSpinnerInitialized = false;
                        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, options);
                        mProductSpinner.setAdapter(stringArrayAdapter);
                        // A product picked earlier is selected again when still listed; the flag
                        // is left false before that, so the next product callback only arms the
                        // listener.
                        if (mSelectedProduct != null) {
                            for (int j = 0; j < options.size(); j++) {
                                if (options.get(j).toLowerCase().equals(mSelectedProduct.toLowerCase())) {
                                    isSpinnerInitialized = false;
                                    mProductSpinner.setSelection(j, true);
                                    break;
                                }
                            }
                        }
                    }
                    // disable color which is not available according size
                    if (productColorAdapter != null) {
                        for (ProductColor color : mColorArrayList) {
                            boolean isAvailable = false;
                            for (String s : selectedColorList) {
                                if (color.getColor().equals(s)) {
                                    isAvailable = true;
                                    break;
                                }
                            }
                            if (!isAvailable) {
                                color.setEnabled(false);
                            }
                        }
                        productColorAdapter.notifyDataSetChanged();
                    }

                    // If any images match the selected size, show them
                    if (variationImageList.size() > 0) {
                        mProductImagesAdapter.setImageList(variationImageList);
                        mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                        loadThumbnails(variationImageList);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * Load images as per product option selected
     */
    private AdapterView.OnItemSelectedListener mOnProductSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Handles a pick in the product spinner. Index 0 clears all picks and restores the
        // unpicked screen. Another index matches productAttribute's value, shows matching
        // variation images (only those of the picked color when one is set), rebuilds the size
        // spinner from the other attribute values, and disables colors that no matching variation
        // has.
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The first call after a new adapter only arms the listener.
            if (!isSpinnerInitialized) {
                isSpinnerInitialized = true;
            } else {
                if (i == 0) {
                    // Same full reset as in the size listener; both flags go false so the
                    // callbacks from the two new adapters are skipped.
                    resetColor(true);
                    mSelectedColor = null;
                    mSelectedProduct = null;
                    mSelectedSize = null;
                    mProductImagesAdapter.setImageList(mImageArrayList);
                    mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                    productColorAdapter.setColorList(mColorArrayList);
                    productColorAdapter.notifyDataSetChanged();
                    final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mOptionsList);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mProductSpinner.setAdapter(stringArrayAdapter);
                    isSpinnerInitialized = false;
                    loadThumbnails(mImageArrayList);
                    //Initialize size list
                    isSizeInitialized = false;
                    ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mSizeList);
                    sizeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSizeSpinner.setAdapter(sizeArrayAdapter);
                } else {
                    // Re-enables every color and keeps the current color selected, undoing the
                    // disabling done by the previous pick before this pick disables again.
                    resetColor(false);
                    ArrayList<Image> productImageList = new ArrayList<>();
                    ArrayList<String> selectedColorList = new ArrayList<>();
                    ArrayList<String> options = new ArrayList<>();
                    // Reads the field set in the success callback; every branch there that
                    // attaches this listener also sets productAttribute.
                    String key = productAttribute.getKey();
                    String value = adapterView.getAdapter().getItem(i).toString();
                    value = value.toLowerCase();
                    mSelectedProduct = value;
                    options.add(getString(R.string.spinner_choose_an_option_text));
                    for (ProductDetailResult.ProductVariation productVariation : mProductVariationList) {
                        if (productVariation.getVariationAttributes().containsKey(key)) {
                            // With a color attribute, each matching variation's color is
                            // collected, but its image is kept only when no color is picked or its
                            // color equals the picked one. Example: picking "large" with red
                            // selected and variations (red, large) and (blue, large) shows one
                            // image, yet red and blue both stay enabled.
                            if (mainKey.contains("attribute_pa_color") && productVariation.getVariationAttributes().get(key).equals(value)) {
                                if (mSelectedColor != null) {
                                    if (productVariation.getVariationAttributes().get("attribute_pa_color").equals(mSelectedColor)) {
                                        Image image = new Image();
                                        image.setSrc(productVariation.getVariationImage());
                                        productImageList.add(image);
                                        loadThumbnails(productImageList);
                                    }
                                    selectedColorList.add(productVariation.getVariationAttributes().get("attribute_pa_color"));
                                } else {
                                    Image image = new Image();
                                    image.setSrc(productVariation.getVariationImage());
                                    productImageList.add(image);
                                    selectedColorList.add(productVariation.getVariationAttributes().get("attribute_pa_color"));
                                    loadThumbnails(productImageList);
                                }

                            } else if (productVariation.getVariationAttributes().get(key).equals(value)) {
                                // Without the color branch, every other attribute of a matching
                                // variation adds the variation image and its value as a size
                                // option.
                                for (String s : productVariation.getVariationAttributes().keySet()) {
                                    if (!s.equals(key) && productVariation.getVariationAttributes().get(key).equals(value)) {
                                        Image image = new Image();
                                        image.setSrc(productVariation.getVariationImage());
                                        productImageList.add(image);
                                        options.add(productVariation.getVariationAttributes().get(s));
                                        loadThumbnails(productImageList);
                                    }
                                }
                            }
                        }
                    }
                    // options always holds the placeholder, so the size spinner is always rebuilt
                    // with the values gathered above.
                    if (options.size() > 0) {
                        //Initialize the size list according to the selected option
                        isSizeInitialized = false;
                        ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, options);
                        mSizeSpinner.setAdapter(sizeArrayAdapter);
                        // A size picked earlier is selected again when still listed, with the flag
                        // left false before that.
                        if (mSelectedSize != null) {
                            for (int j = 0; j < options.size(); j++) {
                                if (options.get(j).toLowerCase().equals(mSelectedSize.toLowerCase())) {
                                    isSizeInitialized = false;
                                    mSizeSpinner.setSelection(j, true);
                                    break;
                                }
                            }
                        }
                    }
                    // Colors absent from the matching variations are disabled and also deselected,
                    // so a picked color that this product option lacks loses its highlight while
                    // mSelectedColor keeps its value.
                    if (productColorAdapter != null) {
                        for (ProductColor color : mColorArrayList) {
                            boolean isAvailable = false;
                            for (String s : selectedColorList) {
                                if (color.getColor().equals(s)) {
                                    isAvailable = true;
                                    break;
                                }
                            }
                            if (!isAvailable) {
                                color.setEnabled(false);
                                color.setSelected(false);
                            }
                        }
                        productColorAdapter.notifyDataSetChanged();
                    }
                    // The pager only changes when at least one variation image matched.
                    if (productImageList.size() > 0) {
                        mProductImagesAdapter.setImageList(productImageList);
                        mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                        loadThumbnails(productImageList);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Capitalizes the first character of the input and each character that follows a space
     * character, leaving the rest unchanged: "extra small" becomes "Extra Small" and "XL" stays
     * "XL". Empty input gives an empty string; null input throws from toCharArray.
     */
    public static String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : input.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }

    /**
     * checking the connection and showing a message if it is not available
     */
    private void checkConnection() {
        // The offline panel is only hidden when a network is reported as available.
        if (!Utils.isNetworkAvailable(ProductDetailActivity.this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the thumbnail strip with one inflated view per image, tagged with its index, loaded
     * through Glide with a Basic Authorization header, and clickable to move the pager to that
     * index. The list becomes thumbImagesList, and the strip's child order has to match the
     * pager's pages because the page listener looks children up by page position.
     */
    private void loadThumbnails(final ArrayList<Image> images) {
        this.thumbImagesList = images;
        // Old thumbnails go first, so each call replaces the strip; when called inside a loop with
        // a growing list, only the last list remains shown.
        mProductThumbsContainer.removeAllViews();
        mProductThumbsContainer.requestLayout();
        for (int i = 0; i < images.size(); i++) {
            final Image image = images.get(i);
            mProductThumbsContainer.invalidate();
            final LayoutInflater inflater = (LayoutInflater) ProductDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View convertView = inflater.inflate(R.layout.thumbnail_layout, null);
            final BaseImageView thumbImage = convertView.findViewById(R.id.thumb_image_iv);
            thumbImage.setTag(R.id.product_thumbs_container, i);
            // LinearLayout.LayoutParams takes pixels, so each thumbnail is 100 by 100 px whatever
            // the screen density.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            mProductThumbsContainer.addView(convertView);
            // The header values come from string resources and go with each thumbnail request.
            LazyHeaders headers = new LazyHeaders.Builder().addHeader("Authorization", new BasicAuthentication(getResources().getString(R.string.user_id), getResources().getString(R.string.pwd))).build();
            // Images with an empty or null src get no request and show whatever the layout holds.
            if (!TextUtils.isEmpty(image.getSrc())) {
                Glide.with(this)
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).dontAnimate())
                        .load(new GlideUrl(image.getSrc(), headers)).into(thumbImage);
            }
            // Every thumbnail starts grey and half transparent; the one tagged 0 is undimmed,
            // matching the first page the pager shows after a new adapter.
            setLocked(thumbImage);
            //First grid set status as selected
            if (convertView.getTag(R.id.product_thumbs_container).equals(0)) {
                setUnlocked(thumbImage);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unselect all the selected grid items and notify the data set change
                    for (int j = 0; j < images.size(); j++) {
                        ProductDetailActivity.setLocked((BaseImageView) mProductThumbsContainer.getChildAt(j));
                    }
                    // The index comes from the tag set when the thumbnail was built.
                    int pos = (int) thumbImage.getTag(R.id.product_thumbs_container);
                    mActivityProductDetailViewPager.setCurrentItem(pos);
                    ProductDetailActivity.setUnlocked(thumbImage);

                }
            });
        }
    }

    /**
     * remove from wishlist
     */
    private void removeFromWishList() {
        // A fresh session manager supplies the user id sent with the request.
        mSessionManager = new UserSessionManager(this);
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().removeFromWishList(getResources().getString(R.string.access_key), productId, mSessionManager.getUserId(), language), new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResult) {
                // Clearing the flag makes the next heart tap add the product again; re-enabling
                // the heart ends the wait that onViewClicked started.
                wishList = false;
                mWishListIv.setEnabled(true);
                showMessage(getResources().getString(R.string.removed_from_wishlist_msg));
            }
        }, new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String error) {
                // The icon was switched to the empty heart before the call, so a failure turns it
                // back to the active heart.
                mWishListIv.setImageResource(R.drawable.ic_wishlist_big_active);
                mWishListIv.setEnabled(true);
                showErrorMessage(error);
            }
        }));
    }

    /**
     * Re-enables every color. With reset false, only the color whose lowercased value equals
     * mSelectedColor stays selected; with reset true or no picked color, every color is
     * deselected. Example: mSelectedColor "red" and colors Red and Blue with reset false leave Red
     * selected and Blue not.
     */
    private void resetColor(boolean reset) {
        for (ProductColor colors : mColorArrayList) {
            if (mSelectedColor != null && colors.getColor().toLowerCase().equals(mSelectedColor) && !reset) {
                colors.setSelected(true);
            } else {
                colors.setSelected(false);
            }
            colors.setEnabled(true);
        }
    }

    /**
     * Greys out a thumbnail: saturation 0 removes all color and alpha 128 out of 255 draws it at
     * about half opacity. Always returns true, and callers ignore the result.
     */
    public static boolean setLocked(BaseImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        imageView.setImageAlpha(128);   // 128 = 0.5
        return true;
    }

    /**
     * Undoes setLocked by removing the color filter and restoring full alpha 255. Always returns
     * true.
     */
    public static boolean setUnlocked(BaseImageView imageView) {
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
        return true;
    }

    /**
     * Binds the views, hides the content root until the detail response arrives, and picks the
     * request language: the French string when the session language is LANGUAGE_FRENCH, the
     * English string otherwise. Without a product id extra the screen shows a message and closes,
     * so setProductDetail only runs with an id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        mContext = this;
        mSessionManager = new UserSessionManager(this);
        mLlRoot.setVisibility(View.GONE);
        language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        if (getIntent().hasExtra(PRODUCT_ID)) {
            initToolbar("");
            checkConnection();
            setProductDetail();
        } else {
            Toast.makeText(ProductDetailActivity.this, SiteMessages.getSiteMessages(this, getString(R.string.key_cannot_start_activity), getString(R.string.cannot_start_activity)), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returning true makes the inflated product menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_menu, menu);
        return true;
    }


    /**
     * The share item sends the share message followed by the permalink as a plain-text ACTION_SEND
     * intent; without a permalink the tap is consumed and nothing happens. Other items go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            case R.id.action_share:
                if (!TextUtils.isEmpty(shareString)) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + shareString);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Retry only refetches when a network is reported; setProductDetail then rebuilds every list
     * and adapter from scratch.
     */
    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        if (!Utils.isNetworkAvailable(ProductDetailActivity.this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
            setProductDetail();
        }
    }

    /**
     * A tab tap moves the description pager to the same index; the page listener added in
     * setTabViewPagerAdapter keeps the tab bar in step the other way.
     */
    @Override
    public void onTabSelected(BaseTabLayout.Tab tab) {
        mTabLayoutPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(BaseTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(BaseTabLayout.Tab tab) {

    }

    /**
     * Users who are not logged in go to the wishlist screen and nothing changes here.
     */
    @OnClick(R.id.wish_list_iv)
    public void onViewClicked() {
        if (new UserSessionManager(this).isUserLoggedIn()) {
            // The icon changes right away and goes back if the request fails; the heart takes no
            // tap until the reply. wishList itself only changes in the success callback of the add
            // or remove request.
            mWishListIv.setEnabled(false);
            if (wishList) {
                removeFromWishList();
                mWishListIv.setImageResource(R.drawable.ic_wishlist_big);
            } else {
                mWishListIv.setImageResource(R.drawable.ic_wishlist_big_active);
                addToWishList();
            }
        } else {
            WishListActivity.launchActivity(this);
        }
    }

    /**
     * initialize view with product response
     */
    public void setProductDetail() {
        // Recreates every list and adapter, wires the filter option list, then requests the
        // product detail. The success callback fills the screen and has to run before any
        // selection handler, since those read the lists, mainKey and productAttribute it sets.
        mSessionManager = new UserSessionManager(this);
        mImageArrayList = new ArrayList<>();
        mRelatedProductsArrayList = new ArrayList<>();
        ArrayList<String> sizeList = new ArrayList<>();
        mColorArrayList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        mOptionsList = new ArrayList<>();
        mainKey = new ArrayList<>();
        mProductImagesAdapter = new ProductImagesAdapter(this);
        mRelatedProductListAdapter = new RelatedProductListAdapter(mRelatedProductsArrayList, this);
        mProductSizeAdapter = new ProductSizeAdapter(sizeList, this);
        productColorAdapter = new ProductColorAdapter(this, mColorArrayList, this);
        mFilterOptionAdapter = new FilterOptionAdapter(this);
        mFilterOptionAdapter.setAttributeEvent(this);
        mRvFilterOptions.setLayoutManager(new LinearLayoutManager(this));
        mRvFilterOptions.setAdapter(mFilterOptionAdapter);
        // The default 1 only applies without the extra, which onCreate rules out before calling
        // here.
        productId = getIntent().getIntExtra(PRODUCT_ID, 1);
        // The request carries the product id, the session user id and the language; the reply
        // arrives in accept or in onError.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().productDetail(productId, mSessionManager.getUserId(), language), new Consumer<ProductDetailResult>() {
            @Override
            public void accept(@NonNull ProductDetailResult productDetailResult) {

                // Shows the content and hides both the progress and the offline panel.
                mLlRoot.setVisibility(View.VISIBLE);
                mProgressRl.setVisibility(View.GONE);
                mNoInternetLl.setVisibility(View.GONE);
                mProductDetailResult = productDetailResult;
                mProductNameTv.setText(productDetailResult.getName());
                mImageArrayList.clear();
                mProductVariationList = productDetailResult.getProductVariations();
                // The server images go into the same list object that the reset paths reuse later.
                mImageArrayList.addAll(productDetailResult.getImages());
                mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
                mProductImagesAdapter.setImageList(mImageArrayList);
                // The filter list starts from the attributes that FilterUtil.filterColorCode
                // returns for this response.
                mFilterOptionAdapter.setAttributes(FilterUtil.filterColorCode(productDetailResult));
                if (productDetailResult.getNew().equals(true)) {
                    mProductIsNewTv.setVisibility(View.VISIBLE);
                }
                // The share link is only taken when the response lists at least one self link;
                // otherwise shareString keeps its previous value.
                if (productDetailResult.getLinks().getSelf().size() != 0) {
                    shareString = productDetailResult.getPermalink();
                }

                // For each variation, the value under the first key from the map's iterator gets
                // hyphens turned into spaces, so "extra-large" becomes "extra large"; values under
                // other keys keep their hyphens. The key is removed and put back with the new
                // value.
                for (ProductDetailResult.ProductVariation item : mProductVariationList) {
                    if (item.getVariationAttributes().size() > 0) {
                        String key = item.getVariationAttributes().keySet().iterator().next();
                        String value = item.getVariationAttributes().get(key);
                        if (key != null) {
                            item.getVariationAttributes().remove(key);
                            item.getVariationAttributes().put(key, value.replace("-", " "));
                        }
                    }
                }
                // mainKey receives the keys of at most the first two attributes, and isColor is
                // set when either of them is the color key.
                int size = productDetailResult.getAttributes().size();
                ProductDetailResult.Attribute firstAttribute = null, secondAttribute = null, productAttribute = null;

                if (size >= 2) {
                    firstAttribute = productDetailResult.getAttributes().get(0);
                    secondAttribute = productDetailResult.getAttributes().get(1);
                    mainKey.add(firstAttribute.getKey());
                    mainKey.add(secondAttribute.getKey());
                    if (mainKey.contains("attribute_pa_color")) {
                        isColor = true;
                    }
                } else if (size == 1) {
                    // A product without attributes sets up no picker. Any attributes after the
                    // second are ignored in both branches.
                    firstAttribute = productDetailResult.getAttributes().get(0);
                    mainKey.add(firstAttribute.getKey());
                    if (mainKey.contains("attribute_pa_color")) {
                        isColor = true;
                    }
                }

                // Stays null in the two-attribute branch without color, which sets its spinner
                // directly.
                ArrayAdapter<String> stringArrayAdapter = null;
                if (isColor) {
                    final ProductDetailResult.Attribute colorAttribute;
                    // The color attribute is the one with the key that set isColor; the other of
                    // the first two is the option. With a single color attribute, productAttribute
                    // stays null and no option spinner is shown.
                    if (firstAttribute.getKey().equals("attribute_pa_color")) {
                        productAttribute = secondAttribute;
                        colorAttribute = firstAttribute;
                    } else {
                        productAttribute = firstAttribute;
                        colorAttribute = secondAttribute;
                    }
                    ProductDetailActivity.this.productAttribute = productAttribute;
                    mTvColorLabel.setText(colorAttribute.getName());
                    // One ProductColor per option of the color attribute, all enabled and
                    // unselected at the start.
                    for (String color : colorAttribute.getOptions()) {
                        ProductColor productColor = new ProductColor();
                        productColor.setColor(color);
                        productColor.setEnabled(true);
                        mColorArrayList.add(productColor);
                    }
                    // The color section is hidden when the color attribute has no options.
                    mLLColor.setVisibility(mColorArrayList.size() > 0 ? View.VISIBLE : View.GONE);
                    mColorRecyclerView.setLayoutManager(new BaseLinearLayoutManager(ProductDetailActivity.this, LinearLayout.HORIZONTAL, false));
                    mColorRecyclerView.setAdapter(productColorAdapter);
                    // The option spinner appears only when a second, non-color attribute exists;
                    // the color layout sets up no size spinner.
                    if (productAttribute != null) {
                        // options
                        mLLProduct.setVisibility(View.VISIBLE);
                        mTvProductLabel.setText(ProductDetailActivity.this.productAttribute.getName());
                        mOptionsList.add(getResources().getString(R.string.spinner_choose_an_option_text));
                        mOptionsList.addAll(ProductDetailActivity.this.productAttribute.getOptions());
                        stringArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mOptionsList);
                    }
                } else if (size >= 2) {
                    productAttribute = firstAttribute;
                    ProductDetailActivity.this.productAttribute = productAttribute;
                    mLLProduct.setVisibility(View.VISIBLE);
                    mTvProductLabel.setText(ProductDetailActivity.this.productAttribute.getName());
                    mOptionsList.add(getResources().getString(R.string.spinner_choose_an_option_text));
                    mOptionsList.addAll(ProductDetailActivity.this.productAttribute.getOptions());
                    // Uses the dropdown layout for the closed spinner too and attaches the
                    // listener here, so this branch skips the shared setup below.
                    ArrayAdapter<String> optionsArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, mOptionsList);
                    mProductSpinner.setAdapter(optionsArrayAdapter);
                    mProductSpinner.setOnItemSelectedListener(mOnProductSelectedListener);

                    mLLSize.setVisibility(View.VISIBLE);
                    mTvSizeLabel.setText(secondAttribute.getName());
                    //size
                    List<String> sizeList = new ArrayList<>();
                    sizeList.add(getResources().getString(R.string.spinner_choose_an_option_text));
                    sizeList.addAll(secondAttribute.getOptions());
                    // Kept so a reset can rebuild the size spinner with the same entries.
                    mSizeList.addAll(sizeList);
                    ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, sizeList);
                    mSizeSpinner.setAdapter(sizeArrayAdapter);
                    mSizeSpinner.setOnItemSelectedListener(mOnSizeSelectedListener);
                } else if (size == 1) {
                    productAttribute = firstAttribute;
                    ProductDetailActivity.this.productAttribute = productAttribute;
                    mLLProduct.setVisibility(View.VISIBLE);
                    mTvProductLabel.setText(ProductDetailActivity.this.productAttribute.getName());
                    mOptionsList.add(getResources().getString(R.string.spinner_choose_an_option_text));
                    mOptionsList.addAll(ProductDetailActivity.this.productAttribute.getOptions());
                    stringArrayAdapter = new ArrayAdapter<>(ProductDetailActivity.this, android.R.layout.simple_spinner_item, mOptionsList);

                }
                // Shared spinner setup for the color layout with an option attribute and for the
                // single-attribute layout.
                if (stringArrayAdapter != null) {
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mProductSpinner.setAdapter(stringArrayAdapter);
                    mProductSpinner.setOnItemSelectedListener(mOnProductSelectedListener);
                }

                // The strip starts with all product images and the first one undimmed.
                loadThumbnails(mImageArrayList);
                // Keeps one page on each side of the current one alive in the image pager.
                mActivityProductDetailViewPager.setOffscreenPageLimit(1);
                mActivityProductDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int j = 0; j < thumbImagesList.size(); j++) {
                            ProductDetailActivity.setLocked((BaseImageView) mProductThumbsContainer.getChildAt(j));
                        }
                        int pos = (int) mProductThumbsContainer.getChildAt(position).getTag(R.id.product_thumbs_container);
                        // The tag equals the position, so this keeps the pager on the page just
                        // selected.
                        mActivityProductDetailViewPager.setCurrentItem(pos);
                        ProductDetailActivity.setUnlocked((BaseImageView) mProductThumbsContainer.getChildAt(position));

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The heart state and the wishlist flag both come from the response.
                wishList = productDetailResult.getWishlist();
                mWishListIv.setImageResource(productDetailResult.getWishlist() ? R.drawable.ic_wishlist_big_active : R.drawable.ic_wishlist_big);
                // The related grid only appears when the response lists related products: two
                // columns with 8 dp spacing converted to pixels.
                if (productDetailResult.getRelatedProducts().size() > 0) {
                    mRelatedProductTv.setVisibility(View.VISIBLE);
                    BaseGridLayoutManager baseGridLayoutManager = new BaseGridLayoutManager(getApplicationContext(), 2);
                    mRelatedProductRecyclerView.setLayoutManager(baseGridLayoutManager);
                    mRelatedProductsArrayList.clear();
                    mRelatedProductsArrayList.addAll(productDetailResult.getRelatedProducts());
                    mRelatedProductRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Convertor.dpToPx(getApplicationContext(), 8), false));
                    mRelatedProductRecyclerView.setAdapter(mRelatedProductListAdapter);
                }

                // Which of these three texts are non-empty decides which tabs appear.
                String description = productDetailResult.getDescription();
                String additionalInfo = productDetailResult.getAdditionalInformation();
                String specification = productDetailResult.getSpecification();
                mWishListIv.setImageResource(productDetailResult.getWishlist() ? R.drawable.ic_wishlist_big_active : R.drawable.ic_wishlist_big);
                setTabViewPagerAdapter(description, additionalInfo, specification);
            }
        }, new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String error) {
                // On failure the progress hides, the request-failed panel shows when no related
                // products are held, and the error text is shown either way.
                mProgressRl.setVisibility(View.GONE);
                if (mRelatedProductsArrayList.size() <= 0) {
                    mTvNoConnection.setText(R.string.request_cannot_fulfilled);
                    mNoInternetLl.setVisibility(View.VISIBLE);
                }
                showErrorMessage(error);
            }
        }));
    }

    /**
     * Adds a tab for each non-empty text in the order description, specification, additional
     * information; TextUtils.isEmpty already covers both null and "". The pager adapter gets the
     * tab count and all three texts, tab bar and pager are linked both ways, and paging is
     * switched off on the custom pager.
     */
    public void setTabViewPagerAdapter(String description, String additionalInfo, String spec) {
        if (!TextUtils.equals(description, "") && !TextUtils.isEmpty(description)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_description_text));
        }
        if (!TextUtils.equals(spec, "") && !TextUtils.isEmpty(spec)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_specification_text));
        }
        if (!TextUtils.equals(additionalInfo, "") && !TextUtils.isEmpty(additionalInfo)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_additional_info_text));
        }
        mTabLayout.setTabGravity(BaseTabLayout.GRAVITY_CENTER);

        TabViewPagerAdapter pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), description, additionalInfo, spec);
        mTabLayoutPager.setAdapter(pagerAdapter);
        mTabLayoutPager.addOnPageChangeListener(new BaseTabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayoutPager.setPagingEnabled(false);
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * With at least one option selected, the pager and strip show the images
     * FilterUtil.filteredImages picks for the selection, and the option list is rebuilt from
     * FilterUtil.filterOptions with the tapped name. With none selected, the full images and all
     * attributes come back. Setting the adapter again at the end makes the pager show the new list
     * from its first page.
     */
    @Override
    public void OnAttrClick(int position, String name) {
        if (mFilterOptionAdapter.getSelectedItems().size() > 0) {
            List<Image> filteredImageList = FilterUtil.filteredImages(mProductVariationList, mFilterOptionAdapter.getSelectedItems());
            mProductImagesAdapter.setImageList(filteredImageList);
            loadThumbnails((ArrayList<Image>) filteredImageList);
            List<ProductDetailResult.Attribute> filteredAttributes = FilterUtil.filterOptions(mProductDetailResult.getAttributes(), mProductVariationList, mFilterOptionAdapter.getSelectedItems(), name);
            mFilterOptionAdapter.setAttributes(filteredAttributes);

        } else {
            mProductImagesAdapter.setImageList(mImageArrayList);
            loadThumbnails(mImageArrayList);
            mFilterOptionAdapter.setAttributes(mProductDetailResult.getAttributes());
        }
        mActivityProductDetailViewPager.setAdapter(mProductImagesAdapter);
    }

    /**
     * Wraps the base context through MyContextWrapper with the language type that LocaleHelper
     * reports, before the activity uses it for resources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }
}
