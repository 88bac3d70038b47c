package cn.com.pellaro.contact;


/**
 * Server addresses handed to ContactApplication.initApplation: the base URL of the contact calls and the
 * prefix of user photos.
 */
public class CBBContactHttpModel {

	private String baseUrl;
	private String pictureUrl;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

}
