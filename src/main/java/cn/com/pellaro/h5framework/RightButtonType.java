package cn.com.pellaro.h5framework;

/**
 * 界面上的右边按钮类型
 *
 */
public enum RightButtonType {
	PIC_ONE,            // 就一个图标按钮
	TEXT_ONE,           // 就一个文字按钮
	PIC_MORE,           // 多个图标按钮
	TEXT_MORE           // 多个文字按钮
}
