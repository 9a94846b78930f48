/*
 * Serializable value object holding a device code and nine further attributes, all strings except
 * the int reset, with a full constructor, an empty one, plain accessors, and a toString that
 * prints every field.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;

public class SmartSocketInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after the class
     * changes, as long as the value stays the same; changing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5621724431392266034L;
    private String deviceCode;
    private String socket;
    private String usb;
    private String from;
    private String safe;
    private int reset;
    private String update;
    private String ver;
    private String fver;
    private String connected;

    /**
     * Arguments are assigned in declaration order; reset is the sixth parameter and the only int,
     * so swapped String arguments are not caught by the compiler.
     */
    public SmartSocketInfo(String deviceCode, String socket, String usb,
                           String from, String safe, int reset, String update,
                           String ver, String fver, String connected) {
        this.deviceCode = deviceCode;
        this.socket = socket;
        this.usb = usb;
        this.from = from;
        this.safe = safe;
        this.reset = reset;
        this.update = update;
        this.ver = ver;
        this.fver = fver;
        this.connected = connected;
    }

 public SmartSocketInfo() {
 }

 public String getDeviceCode() {
  return deviceCode;
 }

 public void setDeviceCode(String deviceCode) {
  this.deviceCode = deviceCode;
 }

 public String getSocket() {
  return socket;
 }

 public void setSocket(String socket) {
  this.socket = socket;
 }

 public String getUsb() {
  return usb;
 }

 public void setUsb(String usb) {
  this.usb = usb;
 }

 public String getFrom() {
  return from;
 }

 public void setFrom(String from) {
  this.from = from;
 }

 public String getSafe() {
  return safe;
 }

 public void setSafe(String safe) {
  this.safe = safe;
 }

 public int getReset() {
  return reset;
 }

 public void setReset(int reset) {
  this.reset = reset;
 }

 public String getUpdate() {
  return update;
 }

 public void setUpdate(String update) {
  this.update = update;
 }

 public String getVer() {
  return ver;
 }

 public void setVer(String ver) {
  this.ver = ver;
 }

 public String getFver() {
  return fver;
 }

 public void setFver(String fver) {
  this.fver = fver;
 }

 public String getConnected() {
  return connected;
 }

 public void setConnected(String connected) {
  this.connected = connected;
 }

 @Override
 public String toString() {
  // String fields are wrapped in single quotes and reset is not; a null field prints as null
  // inside the quotes, so it cannot be told apart from the literal text null.
  return "SmartSocketInfo{" +
          "deviceCode='" + deviceCode + '\'' +
          ", socket='" + socket + '\'' +
          ", usb='" + usb + '\'' +
          ", from='" + from + '\'' +
          ", safe='" + safe + '\'' +
          ", reset=" + reset +
          ", update='" + update + '\'' +
          ", ver='" + ver + '\'' +
          ", fver='" + fver + '\'' +
          ", connected='" + connected + '\'' +
          '}';
 }
}
