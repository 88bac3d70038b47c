/*
 * Parses a SMIL document with SAX into a SMILMessage. parseSmil builds a fresh handler for each
 * call, and startDocument creates the list and the message. Elements inside layout set the screen
 * size and region rectangles. Each par element becomes one SMILComponent, filled by its media
 * children. endDocument then hands the collected list to the message. Per-parse state lives in
 * fields, so one instance serves one parse, and any failure makes parseSmil return null.
 */
package cn.com.pellaro.zqcy.message.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml解析类
 */
public class XmlParse extends DefaultHandler {

	private List<SMILComponent> currentComponentList;

	private SMILMessage currentMessage;

	/**
	 * True only between the start and end of a layout element; root-layout and region are read
	 * only then.
	 */
	private boolean readyForLayout;

	/**
	 * True inside a par element; media elements are recorded only then.
	 */
	private boolean readyForResourse;

	/**
	 * Created when a par opens and added to the list when it closes. setDuration writes to it, so
	 * it must be non-null whenever setDuration runs.
	 */
	private SMILComponent currentComponent;

	/**
	 * 解析xml形式的smil文档
	 * 
	 * @param smilContentStr
	 *            smil文档内容
	 * @return 解析结果，失败时为null
	 */
	public static SMILMessage parseSmil(String smilContentStr) {
		SMILMessage message = null;
		try {
			InputStream is = new ByteArrayInputStream(
					smilContentStr.getBytes("UTF-8"));
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill in localName, which every element check
			// below compares.
			spf.setNamespaceAware(true);

			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// 不加载外部实体
			xr.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId,
						String systemId) {
					// Each external entity resolves to empty content, so nothing outside the given
					// string is read.
					return new InputSource(new StringReader(""));
				}
			});
			XmlParse parser = new XmlParse();
			xr.setContentHandler(parser);
			// As the error handler, the DefaultHandler base ignores warnings and recoverable
			// errors and rethrows fatal ones, which parseSmil catches.
			xr.setErrorHandler(parser);
			xr.parse(new InputSource(is));
			message = parser.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	@Override
	public void endDocument() throws SAXException {
		currentMessage.setCurrentComponentList(currentComponentList);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("par".equals(localName)) {
			readyForResourse = false;
			// Added even when no media child set a type or source.
			currentComponentList.add(currentComponent);
			currentComponent = null;
		} else if ("layout".equals(localName)) {
			readyForLayout = false;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		currentComponentList = new ArrayList<SMILComponent>();
		currentMessage = new SMILMessage();
		// readyForLayout is not reset here; it starts false because parseSmil uses a new instance
		// each time.
		readyForResourse = false;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes atts) throws SAXException {
		// layout and par are tested first, so they are never handled as region or media elements.
		if ("layout".equals(localName)) {
			readyForLayout = true;
		} else if ("par".equals(localName)) {
			readyForResourse = true;
			currentComponent = new SMILComponent();
			// The par's own dur is applied first. A dur on a child media element runs setDuration
			// again and wins.
			setDuration(atts);
		} else if (readyForLayout) {
			// The first bad number ends the element: "320px" gives 320 once "px" is removed, but
			// "50%" throws, and that region is skipped entirely.
			try {
				if ("root-layout".equals(localName)) {
					currentMessage.setScreenX(Integer.parseInt(atts.getValue(
							"width").replace("px", "")));
					currentMessage.setScreenY(Integer.parseInt(atts.getValue(
							"height").replace("px", "")));
				} else if ("region".equals(localName)) {
					String id = atts.getValue("id");
					int posX = Integer.parseInt(atts.getValue("left").replace(
							"px", ""));
					int posY = Integer.parseInt(atts.getValue("top").replace(
							"px", ""));
					int width = Integer.parseInt(atts.getValue("width").replace(
							"px", ""));
					int height = Integer.parseInt(atts.getValue("height")
							.replace("px", ""));
					int[] locationInfo = new int[] { posX, posY, width, height };
					// Only these four ids are stored, matched case-sensitively. Any other region
					// is parsed and then dropped.
					if ("Text".equals(id)) {
						currentMessage.setTxtLocationInfo(locationInfo);
					} else if ("Image".equals(id)) {
						currentMessage.setImgLocationInfo(locationInfo);
					} else if ("Video".equals(id)) {
						currentMessage.setVidLocationInfo(locationInfo);
					} else if ("Audeo".equals(id)) {
						currentMessage.setAudLocationInfo(locationInfo);
					}
				}
			} catch (NumberFormatException e) {

			}
		} else if (readyForResourse) {
			// Null when the element has no src attribute.
			String sSrc = atts.getValue("src");
			setDuration(atts);
			if ("text".equals(localName)) {
				currentComponent.setType("text");
				currentComponent.setSourceName(sSrc);
			} else if ("img".equals(localName)) {
				currentComponent.setType("img");
				currentComponent.setSourceName(sSrc);
			} else if ("video".equals(localName)) {
				currentComponent.setType("video");
				currentComponent.setSourceName(sSrc);
			} else if ("audio".equals(localName)) {
				currentComponent.setType("audio");
				currentComponent.setSourceName(sSrc);
			}
		}
	}

	/**
	 * Converts a dur attribute to milliseconds: "500ms" gives 500, "2.5s" gives 2500, and a value
	 * with neither suffix gives 1000. "ms" is tested first because it also ends in "s". Without
	 * dur the component is left unchanged.
	 */
	private void setDuration(Attributes atts) {
		String sDuration = atts.getValue("dur");
		if (sDuration != null) {
			int iDuration = 1000;
			if (sDuration.endsWith("ms")) {
				iDuration = Integer.parseInt(sDuration.substring(0, sDuration
						.length() - 2));
			} else if (sDuration.endsWith("s")) {
				iDuration = (int) Math.round(1000 * Double.parseDouble(sDuration
						.substring(0, sDuration.length() - 1)));
			}
			currentComponent.setDuration(iDuration);
		}
	}

	private SMILMessage getMessage() {
		return currentMessage;
	}
}
