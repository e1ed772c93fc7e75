package com.dormeren.mouse.bean;

/**
 * Response that carries one recommended DPI value as a string.
 */
public class Commendeddpi extends BaseBean {
    public String getRecommended_dpi() {
        return recommended_dpi;
    }

    public void setRecommended_dpi(String recommended_dpi) {
        this.recommended_dpi = recommended_dpi;
    }

    private String recommended_dpi;
}
