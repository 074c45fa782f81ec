/*
 * Turns user-interface and purchase actions into analytics events for the inherited reporting
 * pipeline. Callers get one shared instance through getInstance. Each report method builds a fresh
 * map of string attributes and passes it to reportEventImpl with a category ("ui_action" or
 * "conversion_action"), an action name and a label. Every event carries a "dropzone" attribute. It
 * comes from the dropzone currently selected in UIFlowDelegate, or from the name passed in for
 * dropzone edits and selection. Absent dropzone, screen and product values are written as the
 * literal string "null", not left out. The product events read price and name from the
 * IProductsProvider given to setNativeDelegatesDynamic, so it must be set before they run.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.CutawayArea;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.json.ICanopy;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.Pattern;
import com.zalberel.spotassist.library.json.StationType;
import com.zalberel.spotassist.library.math.FlightUnit;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SpotassistAnalyticsHelper extends AbstractAnalyticsHelper {
	
	/**
	 * Created on the first call to getInstance and returned unchanged by every later call.
	 */
	private static SpotassistAnalyticsHelper instance;
	public static SpotassistAnalyticsHelper getInstance() {
		if(instance==null)
			instance=new SpotassistAnalyticsHelper();
		return instance;
	}
	
	/**
	 * Writes only the dropzone attribute into the caller's map, replacing any dropzone entry
	 * already there; reportBigPictureAd relies on this instead of adding the dropzone itself.
	 */
	@Override public void fillReportAttributes(Map<String,String> attributes) {
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
	}

	//////////IMPLEMENTATION OF EXTERNAL INJECTION INTERFACES
	public void setNativeDelegatesDynamic(IProductsProvider productsProvider){this.productsProvider=productsProvider;}
	
	
	/**
	 * Reads the selection from UIFlowDelegate on every call, so the report methods may see null
	 * and guard it before calling getDz_name, often calling this twice per event.
	 */
	public IDropzone getSelectedDropzone(){
		return UIFlowDelegate.getInstance().getSelectedDropzone();
	}
	
	
	
	/**
	 * The pattern must be non-null, because its label is read for both the event label and the
	 * pattern attribute.
	 */
	public void reportPatternChange(Pattern pattern){
		String eventLabel=pattern.getLabel();
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("pattern", pattern.getLabel());
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Change Pattern", eventLabel, attributes);
	}
	public void reportCanopyChange(ICanopy canopy){
		String eventLabel=canopy.getName();
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("canopy", canopy.getName());
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Change Canopy", eventLabel, attributes);
	}
	/**
	 * The altitude in feet becomes both label and attribute, so 3000 gives the label "3000" and
	 * the altitude "3000"; the cutaway altitude method below works the same way.
	 */
	public void reportOpenAltitudeChange(int openAltFt){
		String eventLabel=Integer.toString(openAltFt);
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("altitude", Integer.toString(openAltFt));
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Change Open Altitude", eventLabel, attributes);
	}
	public void reportCutawayAltitudeChange(int cutAltFt){
		String eventLabel=Integer.toString(cutAltFt);
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("altitude", Integer.toString(cutAltFt));
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Cutaway Change Altitude", eventLabel, attributes);
	}
	public void reportCutawayLocalDateChange(String localDate){
		String eventLabel=localDate;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("date", localDate);
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Cutaway Change LocalDate", eventLabel, attributes);
	}
	public void reportCutawayTargetPicked(final CutawayArea cutawayArea){
		// The label names the selected dropzone, such as "dropzone:null" when nothing is selected.
		String eventLabel="dropzone:"+(getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() :"null");
		reportEventImpl("ui_action", "Cutaway Change Target", eventLabel, attributes);
	}
	public void reportDropzoneMoved(String dropzoneNameIfKnown){
		// String concatenation turns a null name into the label "dropzone:null", which matches the
		// "null" attribute on the next line; the edited and deleted methods do the same.
		String eventLabel="dropzone:"+dropzoneNameIfKnown;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("dropzone", (dropzoneNameIfKnown==null) ? "null" : dropzoneNameIfKnown);
		reportEventImpl("ui_action", "Dropzone Moved", eventLabel, attributes);
	}
	public void reportDropzoneEdited(String dropzoneNameIfKnown){
		String eventLabel="dropzone:"+dropzoneNameIfKnown;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("dropzone", (dropzoneNameIfKnown==null) ? "null" : dropzoneNameIfKnown);
		reportEventImpl("ui_action", "Dropzone Edited", eventLabel, attributes);
	}
	public void reportDropzoneDeleted(String dropzoneNameIfKnown){
		String eventLabel="dropzone:"+dropzoneNameIfKnown;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("dropzone", (dropzoneNameIfKnown==null) ? "null" : dropzoneNameIfKnown);
		reportEventImpl("ui_action", "Dropzone Deleted", eventLabel, attributes);
	}
	
	public void reportReadBlog(String screen){
		reportLearn("Read Blog", screen);
	}
	
	public void reportWatchVideo(String screen){
		reportLearn("Watch Video", screen);
	}
	
	/**
	 * Shared by the read-blog and watch-video reports, which give labels such as "rateAction:Watch
	 * Video" under the single action "Learn".
	 */
	private void reportLearn(String learnType, String screen){
		String eventLabel="rateAction:"+learnType;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("learnAction", learnType);
		attributes.put("screen", screen==null ? "null" : screen);
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
		reportEventImpl("conversion_action", "Learn", eventLabel, attributes);
	}
	
	public void reportShare(){
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		// Share events carry no label, so only the dropzone attribute describes them.
		reportEventImpl("conversion_action", "Share", null, attributes);
	}
	
	/**
	 * Needs productsProvider to be set, since the price lookup on it is not guarded.
	 */
	public void reportProductBuyOptions(final String productId, final String screen){
		String eventLabel="product:"+productId;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("product", productId==null ? "null" : productId);
		attributes.put("screen", screen==null ? "null" : screen);
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
		// The provider's price is passed through BigDecimal.valueOf, so a double price of 2.99 is
		// stored as "2.99".
		attributes.put("product_price", BigDecimal.valueOf(productsProvider.getProductPriceUSD(productId)).toString());
		// If the name lookup throws, the product_name attribute is left out and the event is still
		// sent.
		try{
			String productName=productsProvider.getProductName(productId);
			attributes.put("product_name", productName);
		}catch(Exception e){
			//skip
		}
		reportEventImpl("conversion_action", "Product Buy Options", eventLabel, attributes);
	}
	
	public void reportCancelProductBuyOptions(final String productId, final String screen){
		String eventLabel="product:"+productId;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("product", productId==null ? "null" : productId);
		attributes.put("screen", screen==null ? "null" : screen);
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
		attributes.put("product_price", BigDecimal.valueOf(productsProvider.getProductPriceUSD(productId)).toString());
		// Here the name lookup is not wrapped, so an exception from the provider reaches the
		// caller and no event is sent.
		attributes.put("product_name", productsProvider.getProductName(productId));
		reportEventImpl("conversion_action", "Cancel Product Buy Options", eventLabel, attributes);
	}
	
	public void reportWeatherStationChanged(IWeatherStation station, StationType stationType){
		// Both arguments must be non-null; a station id of X with a type of Y gives the label
		// "station:X type:Y".
		String eventLabel="station:"+station.getStation_id()+" type:"+stationType.toString();
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("station", station.getStation_id());
		attributes.put("stationType", stationType.toString());
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Change Weather Station", eventLabel, attributes);
	}
	
	public void reportSeeProductScreenshot(final String productId){
		String eventLabel="product:"+productId;
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("product", productId==null ? "null" : productId);
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
		reportEventImpl("conversion_action", "Product Screenshot", eventLabel, attributes);
	}
	
	public void reportSimulationModeChange(boolean isInSimulationMode){
		String eventLabel=Boolean.toString(isInSimulationMode);
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("mode", Boolean.toString(isInSimulationMode));
		attributes.put("dropzone", getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name());
		reportEventImpl("ui_action", "Set Simulation Mode", eventLabel, attributes);
	}
	
	public void reportLandingDirectionPicked(Integer newLandingDirection, boolean isSamePatternAndTypeOfJump){
		// Sends nothing unless the pattern and type of jump are unchanged and an analytics
		// reporter is present.
		if(isSamePatternAndTypeOfJump && getAnalyticsReporter()!=null){		
			String eventLabel=getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name();
			Map<String,String> attributes=new HashMap<String, String>();			
			attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
			reportEventImpl("ui_action", "Pick Landing Direction", eventLabel, attributes);
		}
	}
	
	public void reportLandingCorridorSet(boolean isSamePatternAndTypeOfJump){
		// Uses the same gate as the landing-direction report.
		if(isSamePatternAndTypeOfJump && getAnalyticsReporter()!=null){		
			String eventLabel=getSelectedDropzone()==null ? "null" : getSelectedDropzone().getDz_name();
			Map<String,String> attributes=new HashMap<String, String>();			
			attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
			reportEventImpl("ui_action", "Set Landing Corridor", eventLabel, attributes);
		}
	}
	
	// Reports only when the selection changes; the selected name is always recorded in the log reporter
	public void reportSetSelectedDropzone(IDropzone dropzone){
		// Compares against the dropzone UIFlowDelegate holds now. If the new selection is stored
		// before this call, the two are equal and no event is sent.
		if(dropzone!=null && !dropzone.equals(getSelectedDropzone()) ){
			String eventLabel=dropzone==null ? "null" : dropzone.getDz_name();
			Map<String,String> attributes=new HashMap<String, String>();
			attributes.put("dropzone", dropzone==null ? "null" : dropzone.getDz_name());
			reportEventImpl("ui_action", "Dropzone Select", eventLabel, attributes);
		}
		// Runs whether or not an event was sent, and writes "null" when no dropzone is given.
		getLogReporter().setString("selected_dropzone", dropzone!=null ? dropzone.getDz_name() : "null");
	}
	
	public void reportFlightUnitInfoWindowClick(FlightUnit flightUnit){
		// A flight unit whose top is 12000 ft gives the label "level 12000" and the level
		// attribute "12000"; a null unit gives "level null".
		String eventLabel="level "+(flightUnit==null ? "null" : flightUnit.getTopAltitudeFt());
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("level", flightUnit==null ? "null" : Integer.toString(flightUnit.getTopAltitudeFt()));
		attributes.put("dropzone", getSelectedDropzone()!=null ? getSelectedDropzone().getDz_name() : "null");
		reportEventImpl("ui_action", "See Weather", eventLabel, attributes);
	}
	
	public void reportBigPictureAd(String adAction){
		Map<String,String> attributes=new HashMap<String, String>();
		attributes.put("adAction", adAction);
		// Adds the dropzone attribute after adAction, and the event keeps the fixed label "Big
		// Picture Ad".
		fillReportAttributes(attributes);
		reportEventImpl("conversion_action", "Big Picture Ad", "Big Picture Ad", attributes);
	}

}
