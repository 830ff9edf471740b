/*
 * Filters vehicles for the query screen. test checks one Vehicle against a map of query values and
 * returns 0 when it passes or -1 when any set criterion differs. fuzzySearchPlatNo keeps the
 * vehicles whose plate contains the given text.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import com.zalvino.ui.vehicle.details.entity.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryUtil {
    public static int test(Map<String, Object> queryMap, Vehicle vehicle) {
        int match = 0;
        if (queryMap != null) {
            Object branchId = queryMap.get("path");// 车辆所属部门
            Object assetType = queryMap.get("assettype");// 车辆类型
            Object licenseType = queryMap.get("perdrivtype");
            Object vehicleStatus = queryMap.get("acc");
            Object trainStatus = queryMap.get("businesstype");

            // path is skipped only when it is absent from the map and is compared as a string. The
            // other criteria are also skipped when the query value is the integer 0 or the vehicle
            // lacks that field.
            if (branchId != null && !branchId.toString().equals(vehicle.path)) match = -1;
            // Example: a query of assettype 3 gives -1 for a vehicle of type 5, but 0 for one of
            // type 0, since an unset vehicle type is not checked.
            if (assetType != null && !assetType.equals(0) && vehicle.assettype != 0) {
                if (!assetType.equals(vehicle.assettype)) match = -1;
            }
            if (licenseType != null && vehicle.trainLicenseType != null) {
                if (!licenseType.equals(vehicle.trainLicenseType.name())) match = -1;
            }
            if (vehicleStatus != null && !vehicleStatus.equals(0) && vehicle.acc != null) {
                if (!vehicleStatus.equals(vehicle.acc.getCode())) match = -1;
            }
            if (trainStatus != null && !trainStatus.equals(0) && vehicle.trainStatus != null) {
                if (!trainStatus.equals(vehicle.trainStatus.getCode())) match = -1;
            }
        }
        return match;
    }

    public static List<Vehicle> fuzzySearchPlatNo(List<Vehicle> baseData, String platNo) {
        List<Vehicle> result = new ArrayList<>();
        if (baseData != null) {
            for (Vehicle info : baseData) {
                // Vehicles with no plate are dropped, and a null baseData yields an empty list.
                if (info.platNo != null && info.platNo.contains(platNo)) {
                    result.add(info);
                }
            }
        }
        return result;
    }
}
