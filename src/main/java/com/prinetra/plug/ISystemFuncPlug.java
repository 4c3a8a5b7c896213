/*
 * Empty marker type that every plug stored in SystemFuncPlugManager's map implements.
 */
package com.prinetra.plug;

public interface ISystemFuncPlug {
}
