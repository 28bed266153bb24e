/*
 * Holds a sync switch; as a static final constant set to true, ENABLED is inlined into code that
 * reads it.
 */
package com.seldato.edu.sync.config;

public class SyncConfig {
  public static final boolean ENABLED = true;
}
