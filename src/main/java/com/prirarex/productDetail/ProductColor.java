package com.prirarex.productDetail;

/**
 * One colour swatch of a product: its hex code without "#", and whether it can be and is picked.
 */
public class ProductColor {
    private String color;
    private boolean enabled;
    private boolean selected;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
