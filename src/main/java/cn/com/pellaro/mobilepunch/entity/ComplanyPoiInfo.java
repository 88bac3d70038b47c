/*
 * Pairs a PoiInfo with a checked flag so that each list row carries its own selection state;
 * checked starts false and poiInfo starts null.
 */
package cn.com.pellaro.mobilepunch.entity;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 附近地点列表项：地点及是否选中。
 */
public class ComplanyPoiInfo {
    private PoiInfo poiInfo;
    private boolean checked;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
