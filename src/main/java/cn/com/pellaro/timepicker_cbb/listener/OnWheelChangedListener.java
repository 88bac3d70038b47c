package cn.com.pellaro.timepicker_cbb.listener;

import cn.com.pellaro.timepicker_cbb.view.WheelView;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() is invoked when wheel changed.
 */
public interface OnWheelChangedListener {
    /**
     * 
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
