package nfc.backplate;

import provider.ByteBuilder;
import util.Checks;

/**
 * Raw byte blocks read from a tag, one per field, filled in as each read returns. Any field may
 * still be null when the object is compared or printed.
 */
public final class BackplateConfigFieldData
{
  public ByteBuilder area;

  public ByteBuilder controlC;

  public ByteBuilder country;

  public ByteBuilder fuseConfig;

  public ByteBuilder fuseConfigNew;

  public ByteBuilder installerName;

  public ByteBuilder installerPhone;

  public ByteBuilder masterId;

  public ByteBuilder ownerName;

  public ByteBuilder ownerPhone;

  public ByteBuilder overflowBackup;

  public ByteBuilder postCode;

  public ByteBuilder siteId;

  public ByteBuilder streetName;

  public ByteBuilder streetNumber;

  public ByteBuilder version;

  public ByteBuilder wifiPassword;

  public ByteBuilder wifiSSID;

  // Takes length bytes at offset, or an empty block of that length when there is no data
  public static ByteBuilder slice(ByteBuilder data, int length, int offset) {
    if (data == null) {
      return new ByteBuilder(length, 1);
    }
    // offset plus length must lie within data, or subList throws IndexOutOfBoundsException.
    return new ByteBuilder(data.bytes.subList(offset, length + offset));
  }

  /**
   * All eighteen fields count, and a null field equals only null. hashCode must cover the same
   * set.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BackplateConfigFieldData)) {
      return false;
    }
    BackplateConfigFieldData other = (BackplateConfigFieldData) obj;
    if (!Checks.areEqual(version, other.version)) {
      return false;
    }
    if (!Checks.areEqual(masterId, other.masterId)) {
      return false;
    }
    if (!Checks.areEqual(fuseConfig, other.fuseConfig)) {
      return false;
    }
    if (!Checks.areEqual(installerPhone, other.installerPhone)) {
      return false;
    }
    if (!Checks.areEqual(ownerPhone, other.ownerPhone)) {
      return false;
    }
    if (!Checks.areEqual(streetName, other.streetName)) {
      return false;
    }
    if (!Checks.areEqual(streetNumber, other.streetNumber)) {
      return false;
    }
    if (!Checks.areEqual(postCode, other.postCode)) {
      return false;
    }
    if (!Checks.areEqual(area, other.area)) {
      return false;
    }
    if (!Checks.areEqual(country, other.country)) {
      return false;
    }
    if (!Checks.areEqual(ownerName, other.ownerName)) {
      return false;
    }
    if (!Checks.areEqual(installerName, other.installerName)) {
      return false;
    }
    if (!Checks.areEqual(overflowBackup, other.overflowBackup)) {
      return false;
    }
    if (!Checks.areEqual(wifiSSID, other.wifiSSID)) {
      return false;
    }
    if (!Checks.areEqual(wifiPassword, other.wifiPassword)) {
      return false;
    }
    if (!Checks.areEqual(siteId, other.siteId)) {
      return false;
    }
    if (!Checks.areEqual(fuseConfigNew, other.fuseConfigNew)) {
      return false;
    }
    if (!Checks.areEqual(controlC, other.controlC)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Same fields in the same order as equals; a field added to one must be added to the other and
    // to toString.
    int result = (version != null ? version.hashCode() : 0) * 31;
    result = (result + (masterId != null ? masterId.hashCode() : 0)) * 31;
    result = (result + (fuseConfig != null ? fuseConfig.hashCode() : 0)) * 31;
    result = (result + (installerPhone != null ? installerPhone.hashCode() : 0)) * 31;
    result = (result + (ownerPhone != null ? ownerPhone.hashCode() : 0)) * 31;
    result = (result + (streetName != null ? streetName.hashCode() : 0)) * 31;
    result = (result + (streetNumber != null ? streetNumber.hashCode() : 0)) * 31;
    result = (result + (postCode != null ? postCode.hashCode() : 0)) * 31;
    result = (result + (area != null ? area.hashCode() : 0)) * 31;
    result = (result + (country != null ? country.hashCode() : 0)) * 31;
    result = (result + (ownerName != null ? ownerName.hashCode() : 0)) * 31;
    result = (result + (installerName != null ? installerName.hashCode() : 0)) * 31;
    result = (result + (overflowBackup != null ? overflowBackup.hashCode() : 0)) * 31;
    result = (result + (wifiSSID != null ? wifiSSID.hashCode() : 0)) * 31;
    result = (result + (wifiPassword != null ? wifiPassword.hashCode() : 0)) * 31;
    result = (result + (siteId != null ? siteId.hashCode() : 0)) * 31;
    result = (result + (fuseConfigNew != null ? fuseConfigNew.hashCode() : 0)) * 31;
    return result + (controlC != null ? controlC.hashCode() : 0);
  }

  /**
   * Each block prints through its own toString; a null field prints as "null".
   */
  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("BackplateConfigFieldData(version=");
    builder.append(version);
    builder.append(", masterId=");
    builder.append(masterId);
    builder.append(", fuseConfig=");
    builder.append(fuseConfig);
    builder.append(", installerPhone=");
    builder.append(installerPhone);
    builder.append(", ownerPhone=");
    builder.append(ownerPhone);
    builder.append(", streetName=");
    builder.append(streetName);
    builder.append(", streetNumber=");
    builder.append(streetNumber);
    builder.append(", postCode=");
    builder.append(postCode);
    builder.append(", area=");
    builder.append(area);
    builder.append(", country=");
    builder.append(country);
    builder.append(", ownerName=");
    builder.append(ownerName);
    builder.append(", installerName=");
    builder.append(installerName);
    builder.append(", overflowBackup=");
    builder.append(overflowBackup);
    builder.append(", wifiSSID=");
    builder.append(wifiSSID);
    builder.append(", wifiPassword=");
    builder.append(wifiPassword);
    builder.append(", siteId=");
    builder.append(siteId);
    builder.append(", fuseConfigNew=");
    builder.append(fuseConfigNew);
    builder.append(", controlC=");
    builder.append(controlC);
    builder.append(')');
    return builder.toString();
  }
}
