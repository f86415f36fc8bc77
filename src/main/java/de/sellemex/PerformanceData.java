/*
 * Holds the timing and byte counters of one transfer test. The test type is fixed at construction.
 * testResult is final and set to UNKNOWN, and the other fields start at MIN_VALUE markers until
 * the running test fills them in. equals, hashCode and toString all cover the same nine fields, so
 * equal objects always hash alike.
 */
package de.sellemex;

public final class PerformanceData {
  public final TransferDirection testType;
  
  public final ResultCode testResult;
  
  /**
   * Mutable, unlike type and result, so it can be set once the transport is known.
   */
  public TransportType network;
  
  public long testInitiated;
  
  public long testStarted;
  
  public long testEnded;
  
  public long startData;
  
  public long endData;
  
  public int responseCode;
  
  /**
   * testInitiated takes the wall-clock time of construction. Long.MIN_VALUE and Integer.MIN_VALUE
   * in the other fields mean not yet recorded.
   */
  public PerformanceData(TransferDirection testType) {
    TransportType network;
    ResultCode testResult;
    long testInitiated;
    testResult = ResultCode.UNKNOWN;
    network = TransportType.UNKNOWN;
    testInitiated = System.currentTimeMillis();
    this.testType = testType;
    this.testResult = testResult;
    this.network = network;
    this.testInitiated = testInitiated;
    this.testStarted = Long.MIN_VALUE;
    this.testEnded = Long.MIN_VALUE;
    this.startData = Long.MIN_VALUE;
    this.endData = Long.MIN_VALUE;
    this.responseCode = Integer.MIN_VALUE;
  }
  
  public boolean equals( Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof PerformanceData))
      return false;
    PerformanceData that = (PerformanceData) other;
    // Enum fields are compared by identity, which is exact for enum constants.
    if (this.testType != that.testType)
      return false; 
    if (this.testResult != that.testResult)
      return false; 
    if (this.network != that.network)
      return false; 
    if (this.testInitiated != that.testInitiated)
      return false; 
    if (this.testStarted != that.testStarted)
      return false; 
    if (this.testEnded != that.testEnded)
      return false; 
    if (this.startData != that.startData)
      return false; 
    if (this.endData != that.endData)
      return false; 
    return (this.responseCode == that.responseCode);
  }
  
  /**
   * Uses the usual 31 multiplier. Each long is folded by XOR of its high and low halves, e.g.
   * 0x1_0000_0002 gives 0x1_0000_0002 ^ 0x1 = 0x1_0000_0003, whose low 32 bits are 3.
   */
  public int hashCode() {
    int result = this.testType.hashCode();
    result = result * 31 + this.testResult.hashCode();
    result = result * 31 + this.network.hashCode();
    long value = this.testInitiated;
    result = result * 31 + (int)(value ^ value >>> 32L);
    value = this.testStarted;
    result = result * 31 + (int)(value ^ value >>> 32L);
    value = this.testEnded;
    result = result * 31 + (int)(value ^ value >>> 32L);
    value = this.startData;
    result = result * 31 + (int)(value ^ value >>> 32L);
    value = this.endData;
    result = result * 31 + (int)(value ^ value >>> 32L);
    return result * 31 + this.responseCode;
  }
  
  @Override
public String toString() {
    // Produces e.g. PerformanceData(testType=UPLOAD, testResult=UNKNOWN, network=UNKNOWN,
    // testInitiated=..., ...), with unset fields printed as their MIN_VALUE.
    StringBuilder sb = new StringBuilder();
    sb.append("PerformanceData(");
    sb.append("testType=");
    sb.append(this.testType);
    sb.append(", testResult=");
    ResultCode result = this.testResult;
    sb.append(result);
    sb.append(", network=");
    TransportType net = this.network;
    sb.append(net);
    sb.append(", testInitiated=");
    long time = this.testInitiated;
    sb.append(time);
    sb.append(", testStarted=");
    time = this.testStarted;
    sb.append(time);
    sb.append(", testEnded=");
    time = this.testEnded;
    sb.append(time);
    sb.append(", startData=");
    time = this.startData;
    sb.append(time);
    sb.append(", endData=");
    time = this.endData;
    sb.append(time);
    sb.append(", responseCode=");
    int code = this.responseCode;
    sb.append(code);
    sb.append(")");
    return sb.toString();
  }
}
