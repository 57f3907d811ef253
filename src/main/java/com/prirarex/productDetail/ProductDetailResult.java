/*
 * Gson-mapped model of one product's detail payload: each field is filled from the JSON key named
 * in its @SerializedName annotation, and the non-static inner classes model the attributes, link
 * lists, variations and related products nested in that payload. Callers read values through
 * getters. Setters exist only for links, permalink, attribute options, self links, href and a
 * related product's wishlist flag. Attribute also derives string keys from its name and can make a
 * partial copy of itself.
 */
package com.prirarex.productDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailResult {

    @SerializedName("additional_information")
    @Expose
    private String additionalInformation;
    /**
     * List fields start as null and stay null when the payload omits their key, so callers must
     * null-check before iterating.
     */
    @SerializedName("attributes")
    @Expose
    private List<Attribute> attributes = null;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed Integer and Boolean fields likewise stay null when their key is absent, so unboxing an
     * absent id, is_new or wishlist throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("is_new")
    @Expose
    private Boolean isNew;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Maps the JSON key "_links" to a Links object whose self list carries href entries.
     */
    @SerializedName("_links")
    @Expose
    private Links links;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("permalink")
    @Expose
    private String permalink;
    @SerializedName("product_variations")
    @Expose
    private List<ProductVariation> productVariations = null;
    @SerializedName("related_products")
    @Expose
    private List<RelatedProduct> relatedProducts = null;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("specification")
    @Expose
    private String specification;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("variations")
    @Expose
    private List<Integer> variations = null;
    @SerializedName("wishlist")
    @Expose
    private Boolean wishlist;

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getLang() {
        return lang;
    }

    public Links getLinks() {
        return links;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the is_new flag, which is null when the payload omitted it.
     */
    public Boolean getNew() {
        return isNew;
    }

    public String getPermalink() {
        return permalink;
    }

    public List<ProductVariation> getProductVariations() {
        return productVariations;
    }

    public List<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public String getSlug() {
        return slug;
    }

    public String getSpecification() {
        return specification;
    }

    public String getType() {
        return type;
    }

    public List<Integer> getVariations() {
        return variations;
    }

    public Boolean getWishlist() {
        return wishlist;
    }

    /**
     * One of only two setters on the outer class, letting links and permalink be replaced after
     * parsing.
     */
    public void setLinks(Links links) {
        this.links = links;
    }


    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }


    /**
     * Non-static inner class, so every instance belongs to an enclosing ProductDetailResult, and
     * clone's new Attribute() shares the original's enclosing instance.
     */
    public class Attribute {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("options")
        @Expose
        private List<String> options = null;
        @SerializedName("position")
        @Expose
        private Integer position;
        @SerializedName("variation")
        @Expose
        private Boolean variation;
        @SerializedName("visible")
        @Expose
        private Boolean visible;

        /**
         * Returns a partial copy. Name and position are copied as the same immutable String and
         * Integer. Options gets a new list holding the same strings. Id, variation and visible are
         * left null. The original's options must be non-null, or the size() call throws
         * NullPointerException.
         */
        @Override
        public Attribute clone() {
            Attribute clone = new Attribute();
            clone.name = this.name;
            clone.position = this.position;
            // Copying into a fresh list means adding or removing options on the clone's list
            // leaves the original's list untouched.
            List<String> options = new ArrayList<>();
            for (int i = 0; i < this.options.size(); i++) {
                options.add(this.options.get(i));
            }
            clone.setOptions(options);
            return clone;
        }

        /**
         * Trims the name, turns each space into a hyphen and lower-cases it, so " Main Color "
         * gives "attribute_pa_main-color". A null name throws NullPointerException.
         */
        public String getColorKey() {
            return String.format("attribute_pa_%s", this.name.trim().replace(" ", "-").toLowerCase());
        }

        public Integer getId() {
            return id;
        }

        /**
         * Same as getColorKey but drops spaces instead of hyphenating, so " Main Color " gives
         * "attribute_pa_maincolor". The two keys match only when the trimmed name has no inner
         * spaces.
         */
        public String getKey() {
            return String.format("attribute_pa_%s", this.name.trim().replace(" ", "").toLowerCase());
        }

        public String getName() {
            return name;
        }

        public List<String> getOptions() {
            return options;
        }

        public Integer getPosition() {
            return position;
        }

        public Boolean getVariation() {
            return variation;
        }

        public Boolean getVisible() {
            return visible;
        }

        /**
         * Stores the given list by reference; clone uses this to attach its copied list.
         */
        public void setOptions(List<String> options) {
            this.options = options;
        }
    }

    public class Links {

        @SerializedName("self")
        @Expose
        private List<Self> self = null;

        public List<Self> getSelf() {
            return self;
        }

        public void setSelf(List<Self> self) {
            this.self = self;
        }
    }

    public class ProductVariation {

        @SerializedName("variation_attributes")
        @Expose
        private Map<String, String> variationAttributes;
        @SerializedName("variation_id")
        @Expose
        private Integer variationId;
        @SerializedName("variation_image")
        @Expose
        private String variationImage;

        public Map<String, String> getVariationAttributes() {
            return variationAttributes;
        }

        public Integer getVariationId() {
            return variationId;
        }

        public String getVariationImage() {
            return variationImage;
        }
    }

    public class RelatedProduct {

        @SerializedName("is_new")
        @Expose
        private Boolean isNew;
        @SerializedName("product_id")
        @Expose
        private Integer productId;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("wishlist")
        @Expose
        private Boolean wishlist;

        public Boolean getNew() {
            return isNew;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public Boolean getWishlist() {
            return wishlist;
        }

        /**
         * The only setter on RelatedProduct, allowing the wishlist flag to be updated in place on
         * the parsed object.
         */
        public void setWishlist(Boolean wishlist) {
            this.wishlist = wishlist;
        }
    }

    public class Self {

        @SerializedName("href")
        @Expose
        private String href;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

    }

    /**
     * Fixed-field form of variation attributes with three known keys; ProductVariation itself
     * holds its attributes in a Map instead.
     */
    public class VariationAttributes {

        @SerializedName("attribute_pa_color")
        @Expose
        private String attributePaColor;
        @SerializedName("attribute_pa_size")
        @Expose
        private String attributePaSize;
        @SerializedName("color_code")
        @Expose
        private String colorCode;

        public String getAttributePaColor() {
            return attributePaColor;
        }

        public String getAttributePaSize() {
            return attributePaSize;
        }

        public String getColorCode() {
            return colorCode;
        }
    }

}
