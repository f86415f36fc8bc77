/*
 * Enumerates the fields of the neighbouring-cell array record, each with a byte size that size()
 * reports: 3 for MCC and MNC, 0 for every other constant.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum NeighboringCellArrayField implements Sized {

  SLOT,
  TYPE,
  MCC(3),
  MNC(3),
  LEVEL,
  QUAL,
  CID,
  XARFCN,
  TAC_LAC,
  GSM_BER,
  GSM_BSIC,
  WCDMA_PSC,
  LTE_PCI,
  LTE_RSSNR,
  LTE_CQI,
  LTE_TA,
  LTE_BWIDTH,
  NR_SINR,
  NR_SS_RSRP,
  NR_SS_RSRQ,
  CONN_STATUS,
  ;

  public final int byteSize;

  private NeighboringCellArrayField() {
    this.byteSize = 0;
  }

  /**
   * The argument is not stored, so any constant built with an argument gets byteSize 3, whatever
   * value it passes.
   */
  private NeighboringCellArrayField(Object nullValue) {
    this.byteSize = 3;
  }

  @Override
  public final int size() {
    return this.byteSize;
  }

  static {
    ObjectList.discard(NeighboringCellArrayField.values());
  }
}
