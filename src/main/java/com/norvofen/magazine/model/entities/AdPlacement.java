/*
 * Holds one ad placement record (device OS, network name, placement id, type and an integer
 * priority) and lets it travel through an Android Parcel. The Parcel constructor and writeToParcel
 * must handle the fields in the same order, and CREATOR is the hook the platform uses to rebuild
 * instances. The order is deviceOS, networkName, placementId, type, then priority. IssuesEntry and
 * PublicationDTO keep lists of these records.
 */
package com.norvofen.magazine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AdPlacement implements Parcelable {
    private String deviceOS;
    private String networkName;
    private String placementId;
    private int priority;
    private String type;

    public AdPlacement() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so priority comes last here
     * even though it is declared before type. Reordering either method alone would shift every
     * value into the wrong field.
     */
    public AdPlacement(Parcel in) {
        deviceOS = in.readString();
        networkName = in.readString();
        placementId = in.readString();
        type = in.readString();
        priority = in.readInt();
    }

    /**
     * The platform calls createFromParcel to rebuild one placement. IssuesEntry also passes this
     * object to createTypedArrayList to rebuild a whole list of them.
     */
    public static final Creator<AdPlacement> CREATOR = new Creator<AdPlacement>() {
        @Override
        public AdPlacement createFromParcel(Parcel in) {
            return new AdPlacement(in);
        }

        @Override
        public AdPlacement[] newArray(int size) {
            return new AdPlacement[size];
        }
    };

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special-content
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings first and the int last. This must stay in step with the Parcel
        // constructor above.
        dest.writeString(deviceOS);
        dest.writeString(networkName);
        dest.writeString(placementId);
        dest.writeString(type);
        dest.writeInt(priority);
    }
}
