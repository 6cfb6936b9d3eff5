package nfc.backplate;

import util.DataFormat;

import java.util.HashMap;

import core.UnsignedInt;
import core.UnsignedLong;
import core.UnsignedShort;
import provider.ByteBuilder;
import ranges.Progression;
import text.StringUtils;
import util.Checks;

/**
 * Site and charger settings for a backplate tag. toBytes builds the binary image and toMap a
 * string map. tagId is in neither equals nor the image; nominalVoltage is compared and hashed but
 * never written.
 */
public final class BackplateConfig
{
  public final short chargerFuse;

  public final short chargerNumber;

  public final String area;

  public final String country;

  public final String installerName;

  public final String installerPhone;

  public final UnsignedShort nominalVoltage;

  public final String ownerName;

  public final String ownerPhone;

  public final String postCode;

  /**
   * masterId is mutable but feeds hashCode, so changing it while the object is a hash key makes
   * that entry unreachable.
   */
  public long masterId;

  public final short siteFuse;

  public final String siteKey;

  public final String streetName;

  public final String streetNumber;

  /**
   * Left out of equals, hashCode and toBytes; only toMap reports it, and only when set.
   */
  public String tagId;

  public final int version;

  public final String wifiPassword;

  public final String wifiSSID;

  public final short fuseNumber;

  public BackplateConfig(int version, long masterId, short siteFuse, short fuseNumber, short chargerNumber, short chargerFuse, String siteKey, String installerPhone, String ownerPhone, String streetName, String streetNumber, String postCode, String area, String country, String ownerName, String installerName, String wifiSSID, String wifiPassword, UnsignedShort nominalVoltage) {
    this.version = version;
    this.masterId = masterId;
    this.siteFuse = siteFuse;
    this.fuseNumber = fuseNumber;
    this.chargerNumber = chargerNumber;
    this.chargerFuse = chargerFuse;
    this.siteKey = siteKey;
    this.installerPhone = installerPhone;
    this.ownerPhone = ownerPhone;
    this.streetName = streetName;
    this.streetNumber = streetNumber;
    this.postCode = postCode;
    this.area = area;
    this.country = country;
    this.ownerName = ownerName;
    this.installerName = installerName;
    this.wifiSSID = wifiSSID;
    this.wifiPassword = wifiPassword;
    this.nominalVoltage = nominalVoltage;
  }

  /**
   * Null becomes empty text and the value is trimmed before encoding. A null limit keeps
   * everything; text whose length reaches the limit is shortened. The limit counts characters, not
   * encoded bytes.
   */
  public static ByteBuilder encodeTextLimited(String text, Integer limit) {
    String value;
    String trim = StringUtils.trim(text == null ? "" : text).toString();
    if (limit == null || trim.length() < limit.intValue()) {
      value = trim;
    } else {
      value = trim.substring(0, new Progression(0, limit.intValue(), 1).last + 1);
      Checks.requireValue(value, "substring(...)");
    }
    return DataFormat.encodeText(value);
  }

  /**
   * Null becomes empty; the trimmed text is encoded into a padded field of the given length.
   */
  public static ByteBuilder encodeTextFixed(String text, int length) {
    return DataFormat.encodeTextPadded(StringUtils.trim(text == null ? "" : text).toString(), length);
  }

  /**
   * Field order and widths are the layout, so moving or resizing any field shifts every later one.
   * nominalVoltage and tagId are not written.
   */
  public final ByteBuilder toBytes() {
    long siteKeyValue;
    // Backup block: both phones and both names back to back. Only the owner name is limited, to
    // what is left of 158 bytes, before padding to 160.
    ByteBuilder backupBlock = new ByteBuilder(0, 1);
    ByteBuilder padding8 = new ByteBuilder(8, 1);
    ByteBuilder padding4 = new ByteBuilder(4, 1);
    String installerPhoneText = installerPhone;
    backupBlock.append(encodeTextLimited(installerPhoneText, (Integer) null));
    backupBlock.append(encodeTextLimited(ownerPhone, (Integer) null));
    String installerNameText = installerName;
    backupBlock.append(encodeTextLimited(installerNameText, (Integer) null));
    // Example: if the first three entries take 40 bytes, the owner name is limited to 118.
    Integer ownerNameLimit = Integer.valueOf(158 - backupBlock.bytes.size());
    String ownerNameText = ownerName;
    backupBlock.append(encodeTextLimited(ownerNameText, ownerNameLimit));
    // Pad the backup block to 160 bytes
    while (backupBlock.bytes.size() < 160) {
      // The loop only adds bytes; a block already over 160 keeps its length.
      backupBlock.writeByte((byte) 0);
    }
    ByteBuilder out = new ByteBuilder();
    out.append(DataFormat.fromUInt(version));
    out.append(DataFormat.fromULong(masterId));
    // Only the low eight bits fit here, so 300 is written as 44. The full 16-bit values are
    // written again near the end.
    out.append(DataFormat.fromUByte((byte) siteFuse));
    out.append(DataFormat.fromUByte((byte) fuseNumber));
    out.append(DataFormat.fromUByte((byte) chargerNumber));
    out.append(DataFormat.fromUByte((byte) chargerFuse));
    out.append(encodeTextFixed(installerPhoneText, 12));
    out.append(encodeTextFixed(ownerPhone, 12));
    out.append(padding8);
    out.append(encodeTextFixed(streetName, 52));
    out.append(encodeTextFixed(streetNumber, 12));
    out.append(encodeTextFixed(postCode, 8));
    out.append(encodeTextFixed(area, 20));
    out.append(encodeTextFixed(country, 20));
    out.append(encodeTextFixed(ownerNameText, (int) 32));
    out.append(encodeTextFixed(installerNameText, (int) 32));
    out.append(backupBlock);
    out.append(encodeTextFixed(wifiSSID, (int) 32));
    out.append(encodeTextFixed(wifiPassword, (int) 64));
    String key = siteKey;
    if (key != null) {
      ByteBuilder keyBytes = DataFormat.encodeString(key, TextEncoding.Ascii);
      // Takes the first eight ASCII bytes as one long; bytes past the eighth are dropped. A null
      // key or one under eight bytes writes 0.
      siteKeyValue = (keyBytes == null || keyBytes.bytes.size() < 8) ? 0 : keyBytes.toByteBuffer().getLong(0);
    } else {
      siteKeyValue = 0;
    }
    out.append(DataFormat.fromULong(siteKeyValue));
    // The same four values as 16-bit fields, in a different order from the byte fields above.
    out.append(DataFormat.fromUShort(siteFuse));
    out.append(DataFormat.fromUShort(chargerFuse));
    out.append(DataFormat.fromUShort(fuseNumber));
    out.append(DataFormat.fromUShort(chargerNumber));
    out.append(padding4);
    return out;
  }


  /**
   * Numbers are given as unsigned decimal. Null text fields and a null tagId are left out, and
   * nominalVoltage is never included.
   */
  public final HashMap toMap() {
    String string;
    HashMap hashMap = new HashMap();
    if (tagId != null) {
      hashMap.put("tagId", tagId);
    }
    // Masking keeps the 32 bits as unsigned, so version -1 becomes "4294967295".
    hashMap.put("version", Long.toString(((long) version) & 4294967295L, 10));
    long id = masterId;
    if (id == 0) {
      string = "0";
    } else if (id > 0) {
      string = Long.toString(id, 10);
    } else {
      // Unsigned decimal form of a negative value
      char[] charArray = new char[64];
      // Halving unsigned, then dividing by five, is unsigned division by ten without overflow.
      // Example: -1 is 18446744073709551615; quotient 1844674407370955161, last digit 5.
      // Sixty-four slots exceed the 20 digits needed.
      long quotient = (id >>> 1) / 5;
      long radix = 10;
      int i = 63;
      charArray[63] = Character.forDigit((int) (id - (quotient * radix)), 10);
      for (; quotient > 0; quotient /= radix) {
        i--;
        charArray[i] = Character.forDigit((int) (quotient % radix), 10);
      }
      string = new String(charArray, i, 64 - i);
    }
    hashMap.put("masterId", string);
    hashMap.put("siteFuse", UnsignedShort.format(siteFuse));
    hashMap.put("fuseNumber", UnsignedShort.format(fuseNumber));
    hashMap.put("chargerNumber", UnsignedShort.format(chargerNumber));
    hashMap.put("chargerFuse", UnsignedShort.format(chargerFuse));
    if (siteKey != null) {
      hashMap.put("siteKey", siteKey);
    }
    if (installerPhone != null) {
      hashMap.put("installerPhone", installerPhone);
    }
    if (ownerPhone != null) {
      hashMap.put("ownerPhone", ownerPhone);
    }
    if (streetName != null) {
      hashMap.put("streetName", streetName);
    }
    if (streetNumber != null) {
      hashMap.put("streetNumber", streetNumber);
    }
    if (postCode != null) {
      hashMap.put("postCode", postCode);
    }
    if (area != null) {
      hashMap.put("area", area);
    }
    if (country != null) {
      hashMap.put("country", country);
    }
    if (ownerName != null) {
      hashMap.put("ownerName", ownerName);
    }
    if (installerName != null) {
      hashMap.put("installerName", installerName);
    }
    if (wifiSSID != null) {
      hashMap.put("wifiSSID", wifiSSID);
    }
    if (wifiPassword != null) {
      hashMap.put("wifiPassword", wifiPassword);
    }
    return hashMap;
  }

  /**
   * Reads a config back from the keys toMap writes. Numbers come as that unsigned decimal text or
   * as Numbers; a null map or a missing or unparseable number gives null. Text fields may be left
   * out.
   */
  public static BackplateConfig fromMap(HashMap map) {
    if (map == null) {
      return null;
    }
    Long version = number(map.get("version"));
    Long id = number(map.get("masterId"));
    Long siteFuse = number(map.get("siteFuse"));
    Long fuseNumber = number(map.get("fuseNumber"));
    Long chargerNumber = number(map.get("chargerNumber"));
    Long chargerFuse = number(map.get("chargerFuse"));
    if (version == null || id == null || siteFuse == null || fuseNumber == null || chargerNumber == null || chargerFuse == null) {
      return null;
    }
    return new BackplateConfig(version.intValue(), id, siteFuse.shortValue(), fuseNumber.shortValue(), chargerNumber.shortValue(), chargerFuse.shortValue(),
        text(map.get("siteKey")), text(map.get("installerPhone")), text(map.get("ownerPhone")), text(map.get("streetName")), text(map.get("streetNumber")),
        text(map.get("postCode")), text(map.get("area")), text(map.get("country")), text(map.get("ownerName")), text(map.get("installerName")),
        text(map.get("wifiSSID")), text(map.get("wifiPassword")), null);
  }

  private static Long number(Object value) {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    try {
      return value instanceof String ? Long.parseUnsignedLong((String) value) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static String text(Object value) {
    return value instanceof String ? (String) value : null;
  }

  /**
   * Compares every field except tagId; keep in step with hashCode.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BackplateConfig)) {
      return false;
    }
    BackplateConfig config = (BackplateConfig) obj;
    if (version != config.version) {
      return false;
    }
    if (masterId != config.masterId) {
      return false;
    }
    if (siteFuse != config.siteFuse) {
      return false;
    }
    if (fuseNumber != config.fuseNumber) {
      return false;
    }
    if (chargerNumber != config.chargerNumber) {
      return false;
    }
    if (chargerFuse != config.chargerFuse) {
      return false;
    }
    if (!Checks.areEqual(siteKey, config.siteKey)) {
      return false;
    }
    if (!Checks.areEqual(installerPhone, config.installerPhone)) {
      return false;
    }
    if (!Checks.areEqual(ownerPhone, config.ownerPhone)) {
      return false;
    }
    if (!Checks.areEqual(streetName, config.streetName)) {
      return false;
    }
    if (!Checks.areEqual(streetNumber, config.streetNumber)) {
      return false;
    }
    if (!Checks.areEqual(postCode, config.postCode)) {
      return false;
    }
    if (!Checks.areEqual(area, config.area)) {
      return false;
    }
    if (!Checks.areEqual(country, config.country)) {
      return false;
    }
    if (!Checks.areEqual(ownerName, config.ownerName)) {
      return false;
    }
    if (!Checks.areEqual(installerName, config.installerName)) {
      return false;
    }
    if (!Checks.areEqual(wifiSSID, config.wifiSSID)) {
      return false;
    }
    if (!Checks.areEqual(wifiPassword, config.wifiPassword)) {
      return false;
    }
    if (!Checks.areEqual(nominalVoltage, config.nominalVoltage)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Uses the same fields as equals, so tagId must stay out of both.
    int result = ((version * 31) + ((int) (masterId ^ (masterId >>> 32)))) * 31;
    result = (((((result + siteFuse) * 31) + fuseNumber) * 31) + chargerNumber) * 31;
    result = (result + chargerFuse) * 31;
    result = (result + (siteKey == null ? 0 : siteKey.hashCode())) * 31;
    result = (result + (installerPhone == null ? 0 : installerPhone.hashCode())) * 31;
    result = (result + (ownerPhone == null ? 0 : ownerPhone.hashCode())) * 31;
    result = (result + (streetName == null ? 0 : streetName.hashCode())) * 31;
    result = (result + (streetNumber == null ? 0 : streetNumber.hashCode())) * 31;
    result = (result + (postCode == null ? 0 : postCode.hashCode())) * 31;
    result = (result + (area == null ? 0 : area.hashCode())) * 31;
    result = (result + (country == null ? 0 : country.hashCode())) * 31;
    result = (result + (ownerName == null ? 0 : ownerName.hashCode())) * 31;
    result = (result + (installerName == null ? 0 : installerName.hashCode())) * 31;
    result = (result + (wifiSSID == null ? 0 : wifiSSID.hashCode())) * 31;
    result = (result + (wifiPassword == null ? 0 : wifiPassword.hashCode())) * 31;
    return result + (nominalVoltage == null ? 0 : nominalVoltage.value);
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("BackplateConfig(version=");
    builder.append(UnsignedInt.format(version));
    builder.append(", masterId=");
    builder.append(UnsignedLong.format(masterId));
    builder.append(", siteFuse=");
    builder.append(UnsignedShort.format(siteFuse));
    builder.append(", fuseNumber=");
    builder.append(UnsignedShort.format(fuseNumber));
    builder.append(", chargerNumber=");
    builder.append(UnsignedShort.format(chargerNumber));
    builder.append(", chargerFuse=");
    builder.append(UnsignedShort.format(chargerFuse));
    builder.append(", siteKey=");
    builder.append(siteKey);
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
    builder.append(", wifiSSID=");
    builder.append(wifiSSID);
    builder.append(", wifiPassword=");
    builder.append(wifiPassword);
    builder.append(", nominalVoltage=");
    builder.append(nominalVoltage);
    builder.append(')');
    return builder.toString();
  }
}
