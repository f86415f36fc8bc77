/*
 * Lists the fields of the single neighbouring-cell record in the order NeighboringCellInfo reads
 * them, each with a byte size that size() returns.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum NeighboringCellField implements Sized {

  SLOT,
  TYPE,
  TIDX,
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
  ;

  public final int byteSize;

  private NeighboringCellField() {
    this.byteSize = 0;
  }

  /**
   * The argument is ignored: MCC(3) and MNC(3) get byteSize 3, and the rest get 0.
   */
  private NeighboringCellField(Object nullValue) {
    this.byteSize = 3;
  }

  @Override
  public final int size() {
    return this.byteSize;
  }

  static {
    ObjectList.discard(NeighboringCellField.values());
  }
}
