/*
 * Runnable whose run method does nothing; it keeps the ViewHolder it was given in a field.
 */
package com.seldato.edu.record;

class EmptyTask implements Runnable {

  EmptyTask(com.seldato.edu.record.ScreenCAPActivity.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
  }

  final com.seldato.edu.record.ScreenCAPActivity.ViewHolder holder;
}
