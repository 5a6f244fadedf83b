/*
 * Rounds a double to two decimal places and turns lists of special POIs and special areas into
 * display models, keeping only entries that match a map location. Each transform walks its input
 * once, copies a few fields into a new model and returns a fresh list, which is empty when the
 * input is null or empty.
 */
package com.valdato.android.mapsdk.util;

import com.valdato.android.mapsdk.airportservice.model.SpecialArea;
import com.valdato.android.mapsdk.airportservice.model.SpecialPOI;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.model.SSPoi;
import com.valdato.android.mapsdk.map.model.SpecialShowMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MathUtils {

	public static double doubleFormate2(double size) {
		// new BigDecimal(double) takes the exact binary value, so 3.14159 gives 3.14, but 1.005 is
		// stored just below 1.005 and gives 1.0.
		BigDecimal b = new BigDecimal(size);
		double df = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return df;
	}
	
	public static List<SSPoi> specialPoiTransform(List<SpecialPOI> lists, MapLocation maplocation) {
		List<SSPoi> ssPoiList = new ArrayList<SSPoi>();
		if (lists != null && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				
				// Entries are matched on terminal alone; a null location or terminal adds nothing.
				if (maplocation != null && maplocation.getTerminal() != null && lists.get(i).getTN().equals(maplocation.getTerminal())) {
					SSPoi ssPoi = new SSPoi();
					ssPoi.setId(lists.get(i).getID());
					ssPoi.setCode(lists.get(i).getAC());
					
					ssPoiList.add(ssPoi);		
				}
					
			}
			return ssPoiList;
		}
		return ssPoiList;
	}
	
	public static List<SpecialShowMode> specialModelTransform(List<SpecialArea> lists, MapLocation maplocation) {
		List<SpecialShowMode> ssModelList = new ArrayList<SpecialShowMode>();
		if (lists != null && lists.size() > 0) {
			
			for (int i = 0; i < lists.size(); i++) {
				// An area is kept only when its TN, FN and AC equal the location's terminal, floor
				// and airline.
				if (lists.get(i).getTN().equals(maplocation.getTerminal()) && lists.get(i).getFN().equals(maplocation.getFloor()) && lists.get(i).getAC().equals(maplocation.getAirline())) {
					SpecialShowMode ssModel = new SpecialShowMode();
					ssModel.setId(lists.get(i).getID());
					ssModel.setThreeCode(lists.get(i).getTC());
					ssModelList.add(ssModel);
				}
			}
			return ssModelList;
		
		}
		return ssModelList;
	}
		
}
