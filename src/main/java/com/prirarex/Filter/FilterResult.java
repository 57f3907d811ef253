/*
 * Gson model of the filter list response: a status code and a list of groups, each with a title
 * and a list of options. Each option has an attribute name, a term id, a display name, a count and
 * a color code. Fields missing from the JSON stay null, except termId, which stays 0.
 */
package com.prirarex.Filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterResult {

    /**
     * Stays null when the response has no "result" field.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;
    @SerializedName("code")
    @Expose
    private Integer code;

    public List<Result> getResult() {
        return result;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * One filter group, such as a titled list of selectable options.
     */
    public class Result {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("options")
        @Expose
        private List<Option> options = null;

        public List<Option> getOptions() {
            return options;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Option {

        @SerializedName("attribute")
        @Expose
        private String attribute;


        /**
         * A primitive int, so a missing "term_id" reads as 0 rather than null.
         */
        @SerializedName("term_id")
        @Expose
        private int termId;


        public String getAttribute() {
            return attribute;
        }


        public int getTermId() {
            return termId;
        }


        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("count")
        @Expose
        private Integer count;

        /**
         * Read from "color_code"; stays null when the JSON does not include it.
         */
        @SerializedName("color_code")
        @Expose
        private String colorCode;


        public String getColorCode() {
            return colorCode;
        }


        public String getName() {
            return name;
        }

        public Integer getCount() {
            return count;
        }
    }
}
