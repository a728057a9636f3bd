package vn.calridor.util.remoteconfig;

/**
 * A product's config from the config web service.
 */
public class ConfigNode {
	/*Mã phiên bản mới nhất*/
	public int mintVersionCode;
	/*Link tải trên Android market*/
	public String mstrAndroidMarketLink;
	/*Link tải trên Qplay*/
	public String mstrQplayLink;
	/*Cập nhật bắt buộc*/
	public boolean isUpdateForce;
}
