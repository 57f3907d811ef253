/*
 * Narrows a product's attributes and images to what its variations actually offer. filterColorCode
 * rewrites the colour attribute's options from the values found across all variations.
 * filterOptions and filteredImages both take the current selection as a key-to-value map. They
 * keep only variations that contain every selected key with a value equal to it ignoring case.
 * From those, filterOptions collects each key's distinct values into options on cloned attributes,
 * and filteredImages builds one Image per matching variation.
 */
package com.prirarex.utils;

import com.prirarex.productDetail.Image;
import com.prirarex.productDetail.ProductDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterUtil {

    /**
     * The returned list is new, but it holds the same attribute objects. setOptions therefore also
     * changes the attribute inside productDetailResult. Only the first attribute whose name
     * contains "color" in any case is rewritten.
     */
    public static List<ProductDetailResult.Attribute> filterColorCode(ProductDetailResult productDetailResult) {
        List<ProductDetailResult.Attribute> attributes = new ArrayList<>();
        attributes.addAll(productDetailResult.getAttributes());
        List<ProductDetailResult.ProductVariation> productVariations = productDetailResult.getProductVariations();

        int i;
        int j;
        for (i = 0; i < attributes.size(); i++) {
            ProductDetailResult.Attribute attribute = attributes.get(i);
            if (attribute.getName().toLowerCase().contains("color")) {
                List<String> colorsList = new ArrayList<>();
                for (j = 0; j < productVariations.size(); j++) {
                    Map<String, String> variationAttributes = productVariations.get(j).getVariationAttributes();
                    if (variationAttributes.containsKey(attribute.getKey())) {
                        // Values are collected in first-seen order with exact, case-sensitive
                        // de-duplication: variations with colour red, blue, red give options [red,
                        // blue]; variations lacking the colour key add nothing.
                        if (!colorsList.contains(variationAttributes.get(attribute.getKey()))) {
                            colorsList.add(variationAttributes.get(attribute.getKey()));
                        }
                    }
                }
                // If no variation carries the colour key, the options become an empty list rather
                // than keeping their earlier values.
                attributes.get(i).setOptions(colorsList);
                break;// we know that we have one color attr

            }
        }
        return attributes;
    }

    /**
     * Returns, in input order, the attributes whose key appears in at least one matching
     * variation, each with options narrowed to that key's values across those variations. Example:
     * selection {size: M} with variations {size:M, color:red}, {size:L, color:blue}, {size:m,
     * color:green} matches the first and third, so size gets [M, m] and color gets [red, green].
     * Selected values are compared ignoring case, while collected values are de-duplicated
     * exactly.
     */
    public static List<ProductDetailResult.Attribute> filterOptions(List<ProductDetailResult.Attribute> productAttributes,
                                                                    List<ProductDetailResult.ProductVariation> productVariations, HashMap<String, String> hashMap, String selectedAttribute) {
        List<ProductDetailResult.Attribute> list = new ArrayList<>();
        List<ProductDetailResult.Attribute> copyAttributes = new ArrayList<>();

        for (int i = 0; i < productAttributes.size(); i++) {
            // Options are set only on the objects clone() returns here; productAttributes itself
            // is never passed to setOptions.
            copyAttributes.add(productAttributes.get(i).clone());
        }

        HashMap<String, List<String>> filteredOptions = new HashMap<>();
        for (int i = 0; i < productVariations.size(); i++) {
            Map<String, String> variationAttributes = productVariations.get(i).getVariationAttributes();
            // a variation matches only if it has every selected key with the selected value
            boolean addCurrent = true;
            // An empty selection map leaves addCurrent true, so then every variation contributes
            // to the options.
            for (String s : hashMap.keySet()) {
                if (variationAttributes.containsKey(s)) {
                    if (addCurrent) {
                        if (variationAttributes.get(s).equalsIgnoreCase(hashMap.get(s))) {
                            //do nothing/ continue
                        } else {
                            addCurrent = false;
                        }
                    }
                } else {
                    addCurrent = false;
                }
            }
            if (addCurrent) {
                // Every key of a matching variation is gathered, including the selected keys,
                // whose values can then differ from the selection only in letter case.
                for (String s : variationAttributes.keySet()) {
                    List<String> selectedAttributes;
                    if (filteredOptions.containsKey(s)) {
                        selectedAttributes = filteredOptions.get(s);
                        if (!selectedAttributes.contains(variationAttributes.get(s))) {
                            selectedAttributes.add(variationAttributes.get(s));
                            filteredOptions.put(s, selectedAttributes);

                        }
                    } else {
                        selectedAttributes = new ArrayList<>();
                        selectedAttributes.add(variationAttributes.get(s));
                    }
                    filteredOptions.put(s, selectedAttributes);
                }
            }
        }
        // Attributes whose key no matching variation carries are dropped, and keys found only in
        // variations but not among the attributes never reach the result.
        for (int i = 0; i < copyAttributes.size(); i++) {
            ProductDetailResult.Attribute attribute = copyAttributes.get(i);
            if (filteredOptions.size() == 0) {
                list.add(attribute);
                break;
            }
            // let us checked if our filtered options contain attribute
            if (filteredOptions.containsKey(attribute.getKey())) {
                List<String> strings = filteredOptions.get(attribute.getKey());
                if (strings != null && strings.size() > 0) {
                    attribute.setOptions(strings);
                    list.add(attribute);
                }
            }
        }
        return list;
    }

    public interface AttributeEvent {
        void OnAttrClick(int poistion, String seletedAttributeKey);
    }

    /**
     * Builds an Image from the id and image of each variation that matches the selection under the
     * same rule as filterOptions. With an empty selection every variation contributes, and repeats
     * are skipped as judged by Image.equals.
     */
    public static List<Image> filteredImages(List<ProductDetailResult.ProductVariation> productVariations, HashMap<String, String> hashMap) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < productVariations.size(); i++) {
            ProductDetailResult.ProductVariation productVariation = productVariations.get(i);
            Map<String, String> variationAttributes = productVariation.getVariationAttributes();
            // a variation matches only if it has every selected key with the selected value
            boolean addCurrent = true;

            for (String s : hashMap.keySet()) {
                if (variationAttributes.containsKey(s)) {
                    if (addCurrent) {
                        if (variationAttributes.get(s).equalsIgnoreCase(hashMap.get(s))) {
                            //do nothing/ continue
                        } else {
                            addCurrent = false;
                        }
                    }
                } else {
                    addCurrent = false;
                }
            }
            if (addCurrent) {
                Image image = new Image();
                image.setId(productVariation.getVariationId());
                image.setSrc(productVariation.getVariationImage());
                if (!images.contains(image))
                    images.add(image);
            }
        }
        return images;
    }
}
