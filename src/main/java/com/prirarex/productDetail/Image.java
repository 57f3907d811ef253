/*
 * Holds a product image's id, source, size and color; Gson fills it from JSON, and it can be
 * passed through a Parcel.
 */
package com.prirarex.productDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image implements Parcelable
{

/**
 * Each field is read from the JSON key named in its SerializedName, and Expose marks it for Gson
 * setups that include only exposed fields.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("src")
@Expose
private String src;
@SerializedName("size")
@Expose
private String size;
@SerializedName("color")
@Expose
private String color;
public final static Parcelable.Creator<Image> CREATOR = new Creator<Image>() {


    public Image createFromParcel(Parcel in) {
        return new Image(in);
    }

    public Image[] newArray(int size) {
        return (new Image[size]);
    }

}
;

protected Image(Parcel in) {
        // readValue allows the id to be null; the fields must be read in the same order that
        // writeToParcel writes them.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.src = in.readString();
        this.size = in.readString();
        this.color = in.readString();
        }

public Image() {
        }

public Integer getId() {
        return id;
        }

public void setId(Integer id) {
        this.id = id;
        }

public String getSrc() {
        return src;
        }

public void setSrc(String src) {
        this.src = src;
        }

public String getSize() {
        return size;
        }

public void setSize(String size) {
        this.size = size;
        }

public String getColor() {
        return color;
        }

public void setColor(String color) {
        this.color = color;
        }

public int describeContents() {
        return 0;
        }

public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used rather than writeInt so that a null Integer survives the round trip.
        dest.writeValue(id);
        dest.writeString(src);
        dest.writeString(size);
        dest.writeString(color);
        }

}
