/*
 * Empty class; an instance carries no data beyond its type.
 */
package cn.welnovel.lhzm.event;

public class SigmeshInitFinishedEvent {


}
