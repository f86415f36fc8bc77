/*
 * Holds the measurement configuration as one field per setting. The constructor builds each
 * setting with its default and then registers it with a single ControlParamValue registry under a
 * ServerControlParam key. Booleans and strings are wrapped in BooleanPreference or
 * StringPreference and submitted, int, long and short values go through DoubleSetting, and choices
 * go through PreferenceSetting.createAndApply. The constructor then calls save on the registry
 * once, after the last registration. setEnabled and clearPreferences both walk the registry's
 * stateListeners list, so the registry is the state shared by the constructor and both methods.
 */
package unnamed;

import android.content.SharedPreferences;

import de.sellemex.BooleanPreference;
import de.sellemex.BooleanSetting;
import de.sellemex.ChoiceSetting;
import de.sellemex.ConnectionMode;
import de.sellemex.ConnectionType2;
import de.sellemex.DoubleSetting;
import de.sellemex.IntSetting;
import de.sellemex.LogLevel;
import de.sellemex.LongSetting;
import de.sellemex.TypedList;
import de.sellemex.PathHolder;
import de.sellemex.PreferenceItem;
import de.sellemex.PreferenceSetting;
import de.sellemex.ShortValue;
import de.sellemex.StringPreference;

/**
 * Configuration specific settings.
 * Each setting is registered in {@link #registry} under its {@link ServerControlParam} key.
 */
public final class MeasurementSettings
{
  public final BooleanSetting active = new BooleanSetting();
  public final BooleanSetting online = new BooleanSetting(true);
  public final BooleanSetting locSrv2 = new BooleanSetting(false);
  /** Performs latency measurements (ping). */
  public final BooleanSetting latency = new BooleanSetting(true);
  public final BooleanSetting latencyTls = new BooleanSetting(true);
  /**
   * These are short values of 60 and 20; the V2 pair registered further down defaults to 5 and 1.
   */
  public final ShortValue latencyRepeatInterval = new ShortValue((short) 60);
  public final ShortValue latencyFlexInterval = new ShortValue((short) 20);

  public final ChoiceSetting logTable;
  /** Number of days to keep samples. */
  public final IntSetting holdDays = new IntSetting(30);
  public final BooleanSetting storeFullBssid = new BooleanSetting();

  public final PathHolder urlUploadAws;
  public final PathHolder urlCnfAws;

  public final IntSetting numberOfWifiNbSamples = new IntSetting(7);
  public final IntSetting numberOfPings = new IntSetting(10);

  /** Servers used for the latency measurements. */
  public final PathHolder pingServer1 = new PathHolder("www.google.de");
  /**
   * Each of pingServer1 to pingServer6 is registered as a StringPreference under the PING_SERVER
   * key with the same number.
   */
  public final PathHolder pingServer2 = new PathHolder("www.facebook.de");
  public final PathHolder pingServer3 = new PathHolder("www.youtube.de");
  public final PathHolder pingServer4 = new PathHolder("cdn.example");
  public final PathHolder pingServer5 = new PathHolder("");
  public final PathHolder pingServer6 = new PathHolder("");

  /** The sampling is executed also in background. */
  public final BooleanSetting capSampleBg;
  /** The time to sample if the device has not moved. */
  public final IntSetting tmSampleStillMs;
  /** The time to sample if the device has moved. */
  public final IntSetting tmSampleMotionMs;

  /** The timeout for the GPS location query. */
  public final IntSetting tmGpsNoLoc;
  /** The maximum run time of the GPS location query. */
  public final IntSetting tmGpsMaxRun;
  /** The timeout for the network location query. */
  public final IntSetting tmNetNoLoc;
  /** The maximum run time of the network location query. */
  public final IntSetting tmNetMaxRun;

  /**
   * These fields have no initializer here, and Java requires each final field to be assigned
   * exactly once in the constructor before it returns.
   */
  public final LongSetting int1TmSendResult;
  public final LongSetting int1TmSendDisabled;
  public final BooleanSetting int1ConfigLoad;
  public final BooleanSetting int1ConfigBlck;
  public final PathHolder int1AdUuidVal;
  public final LongSetting int1AdUuidTm;
  public final IntSetting int1SentinelValue;
  public final IntSetting int1Cells;

  public final BooleanSetting geofence;
  public final IntSetting geofenceNumOfSamples;
  public final LongSetting geofenceSamplesDelay;
  public final PathHolder locations;
  public final ShortValue maxThroughputPeriod;
  public final BooleanSetting performanceTestActiveV3;
  public final PathHolder downloadUrl;
  public final PathHolder uploadUrl;
  public final ShortValue performanceTestRepeatTime;
  public final ShortValue performanceTestFlexInterval;
  public final LongSetting int1TmPerfLastExe;
  public final IntSetting performanceTestTimeoutConn;
  public final IntSetting performanceTestTimeoutRead;
  public final BooleanSetting trainSamplingActivated;
  public final LongSetting trainSamplingDelay;
  public final PathHolder trainSamplingUrl1;
  public final PathHolder trainSamplingUrl2;
  public final LongSetting int1TrainSamplingNotWorking;
  public final LongSetting int1TmPerfTest;
  public final LongSetting performanceTestTimeout;
  public final ShortValue performanceTestUploadSize;
  public final ChoiceSetting performanceTestPrefConn;
  public final ChoiceSetting int1TmPerfLastConn;
  public final LongSetting performanceTestWaitLoc;
  public final LongSetting performanceTestWaitConn;
  public final LongSetting int1LatencyBoost;
  public final BooleanSetting latencyBoost;
  public final LongSetting latencyBoostDelay;
  public final LongSetting int1LatencyExec;
  public final ShortValue latencyExecTimespan;
  public final BooleanSetting locationBoostEnabled;
  public final IntSetting locationBoostMaxAccuracy;
  public final LongSetting locationBoostMaxLocTime;
  public final LongSetting locationBoostDistance;
  public final LongSetting locationBoostMaxTime;
  public final LongSetting locationBoostDelay;
  public final ShortValue latencyV2RepeatInterval;
  public final ShortValue latencyV2FlexInterval;
  public final ShortValue latencyV2Timeout;
  public final BooleanSetting latencyV2Wait;
  public final BooleanSetting tracerouteEnabled;
  public final ShortValue tracerouteRepeatInterval;
  public final ShortValue tracerouteFlexInterval;
  public final ShortValue tracerouteMaxHops;
  public final LongSetting tracerouteTimeout;

  /** Holds all registered preferences. */
  public final ControlParamValue registry;

  /** Sets the enabled state of the preference registered for the given key. */
  public final void setEnabled(org.slf4j.helpers.f logger, boolean b)
  {
    // Walks the registry's stateListeners from index 0 and stops at the first item whose
    // getLogger() returns the same object as logger. The test uses != on references, so an equal
    // but distinct logger object does not match.
    TypedList items = registry.stateListeners;
    int i = 0;
    PreferenceItem prefItem;
    do {
      prefItem = null;
      // The loop ends on a match or when i reaches items.size, so callers are expected to pass a
      // logger that one of the registered items returns.
      if (i >= items.size) {
        break;
      }
      try {
        prefItem = (PreferenceItem) items.elements[i];
        i++;
      } catch (IndexOutOfBoundsException ignored) {
      }
    } while (prefItem.getLogger() != logger);
    // Writes enabled only when it differs from b, so a second call with the same value leaves the
    // item unchanged.
    if (prefItem.enabled != b) {
      prefItem.enabled = b;
    }
  }

  /** Initializes the settings with their defaults and registers them. */
  public MeasurementSettings()
  {
    // LogLevel.LOOKUP supplies the options, and index 2 is selected before the setting is stored
    // in the final field.
    ChoiceSetting logTableChoice = new ChoiceSetting(LogLevel.LOOKUP);
    try {
      logTableChoice.selectIndex(2);
    } catch (Throwable ignored) {
      // selection errors are ignored, the default stays
    }
    logTable = logTableChoice;

    urlUploadAws = new PathHolder("https://upload.example");
    urlCnfAws = new PathHolder("https://config.example/config");

    capSampleBg = new BooleanSetting(true);
    // 1,000 × 60 × 60 = 3,600,000 ms, one hour; the motion default below is 1,000 × 60 = 60,000
    // ms, sixty times shorter.
    tmSampleStillMs = new IntSetting(1_000 * 60 * 60);
    tmSampleMotionMs = new IntSetting(1_000 * 60);

    // These four defaults of 10, 2, 5 and 10 are registered later with the extra arguments 1 and
    // 1,440 (24 × 60), so each default lies between those two numbers.
    tmGpsNoLoc = new IntSetting(10);
    tmGpsMaxRun = new IntSetting(2);
    tmNetNoLoc = new IntSetting(5);
    tmNetMaxRun = new IntSetting(10);

    // Long.MAX_VALUE and Long.MIN_VALUE lie above and below every real epoch-millisecond time;
    // int1TmPerfTest, int1TmPerfLastExe, int1TrainSamplingNotWorking and int1LatencyExec start at
    // the same extremes.
    int1TmSendResult = new LongSetting(Long.MAX_VALUE);
    int1TmSendDisabled = new LongSetting();
    int1ConfigLoad = new BooleanSetting(true);
    int1ConfigBlck = new BooleanSetting(false);
    int1AdUuidVal = new PathHolder(1);
    int1AdUuidTm = new LongSetting();
    // Registered below without a ServerControlParam key and disabled right after its submit.
    int1SentinelValue = new IntSetting(-1);
    int1Cells = new IntSetting(15);

    // The default site list is a single JSON array string with id, longitude, latitude,
    // maxDistance and expirationDate per entry; it is registered as a StringPreference under
    // LOCATIONS, not parsed here.
    locations = new PathHolder("[{\"id\":\"Site_1\",\"longitude\":8.36930807537469,"
      + "\"latitude\":49.2483550437717,\"maxDistance\":924, \"expirationDate\": \"01.11.2022\"}"
      + ",{\"id\":\"Site_2\",\"longitude\":8.17897405973962,\"latitude\":48.862563742896,\"maxDistance\":1163, \"expirationDate\": \"01.11.2022\"}"
      + ",{\"id\":\"Site_3\",\"longitude\":8.98979678389798,\"latitude\":48.6988574452094,\"maxDistance\":1183, \"expirationDate\": \"01.11.2022\"}"
      + ",{\"id\":\"Site_4\",\"longitude\":9.24015145914576,\"latitude\":48.7851766140381,\"maxDistance\":946, \"expirationDate\": \"01.11.2022\"}"
      + ",{\"id\":\"Site_5\",\"longitude\":8.28743655645866,\"latitude\":49.0499248540004,\"maxDistance\":1034, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_6\",\"longitude\":14.0963463132249,\"latitude\":51.299147236297,\"maxDistance\":193, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_7\",\"longitude\":14.0895108627185,\"latitude\":51.2998341588531,\"maxDistance\":370, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_8\",\"longitude\":10.0403261414971,\"latitude\":48.3931145907948,\"maxDistance\":488, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_9\",\"longitude\":10.0321321311625,\"latitude\":48.3752782576163,\"maxDistance\":318, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_10\",\"longitude\":10.0376726257218,\"latitude\":48.3853332860447,\"maxDistance\":169, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_11\",\"longitude\":10.037716936947,\"latitude\":48.3884123058664,\"maxDistance\":225, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_12\",\"longitude\":10.0344664011673,\"latitude\":48.3909060094424,\"maxDistance\":225, \"expirationDate\": \"01.11.2022\"}"
      + ", {\"id\":\"Site_13\",\"longitude\":21.184589,\"latitude\":44.621230,\"maxDistance\":200, \"expirationDate\": \"01.12.2022\"}"
      + "]");
    geofence = new BooleanSetting(true);
    geofenceNumOfSamples = new IntSetting(30);
    // 1,000 × 60 = 60,000 ms; trainSamplingDelay below uses the same product.
    geofenceSamplesDelay = new LongSetting(1000 * 60);
    maxThroughputPeriod = new ShortValue((short)4);
    // Kept only as a local. It is registered under PERFORMANCE_TEST_ACTIVE below, but no field of
    // this class holds it.
    BooleanSetting performanceTestActive = new BooleanSetting(false);
    performanceTestActiveV3 = new BooleanSetting(true);
    downloadUrl = new PathHolder("https://download.example/2M");
    uploadUrl = new PathHolder("https://upload-test.example/1gb.bin");
    // The flex default of 28 is twice the repeat default of 14.
    performanceTestRepeatTime = new ShortValue((short)14);
    performanceTestFlexInterval = new ShortValue((short)28);
    int1TmPerfLastExe = new LongSetting(Long.MIN_VALUE);
    performanceTestTimeoutConn = new IntSetting(5000);
    performanceTestTimeoutRead = new IntSetting(10000);
    trainSamplingActivated = new BooleanSetting(false);
    trainSamplingDelay = new LongSetting(1000 * 60);
    trainSamplingUrl1 = new PathHolder("https://portal.imice.de/api1/rs/status");
    trainSamplingUrl2 = new PathHolder("https://iceportal.de/api1/rs/status");
    int1TrainSamplingNotWorking = new LongSetting(Long.MIN_VALUE);
    int1TmPerfTest = new LongSetting(Long.MAX_VALUE);
    performanceTestTimeout = new LongSetting(10000);
    performanceTestUploadSize = new ShortValue((short) 1);
    // ConnectionMode.LOOKUP supplies the options with index 3 selected; the ConnectionType2 choice
    // below uses index 2. In both, a failing selectIndex leaves the choice at whatever its
    // constructor set.
    ChoiceSetting prefConnChoice = new ChoiceSetting(ConnectionMode.LOOKUP);
    try {
      prefConnChoice.selectIndex(3);
    } catch (Throwable ignored) {
      // selection errors are ignored, the default stays
    }
    performanceTestPrefConn = prefConnChoice;
    ChoiceSetting lastConnChoice = new ChoiceSetting(ConnectionType2.LOOKUP);
    try {
      lastConnChoice.selectIndex(2);
    } catch (Throwable ignored) {
      // selection errors are ignored, the default stays
    }
    int1TmPerfLastConn = lastConnChoice;
    // 48 × 60 × 60 × 1,000 = 172,800,000 ms, two days, and the connection wait below is 24 × 60 ×
    // 60 × 1,000 = 86,400,000 ms. Both products are computed in int and stay under
    // Integer.MAX_VALUE (2,147,483,647) before widening to long.
    performanceTestWaitLoc = new LongSetting(48 * 60 * 60 * 1000);
    performanceTestWaitConn = new LongSetting(24 * 60 * 60 * 1000);
    // Takes the wall-clock time when the object is built, so unlike the other defaults this one
    // differs between instances.
    int1LatencyBoost = new LongSetting(System.currentTimeMillis());
    latencyBoost = new BooleanSetting(true);
    // 60 × 60 × 1,000 = 3,600,000 ms, one hour.
    latencyBoostDelay = new LongSetting(60 * 60 * 1000);
    int1LatencyExec = new LongSetting(Long.MIN_VALUE);
    latencyExecTimespan = new ShortValue((short) 5);
    locationBoostEnabled = new BooleanSetting(false);
    locationBoostMaxAccuracy = new IntSetting(500);
    // 30 × 60 × 1,000 = 1,800,000 ms; locationBoostMaxTime below is 10 × 60 × 1,000 = 600,000 ms.
    locationBoostMaxLocTime = new LongSetting(30 * 60 * 1000);
    locationBoostDistance = new LongSetting(1000);
    locationBoostMaxTime = new LongSetting(10 * 60 * 1000);
    locationBoostDelay = new LongSetting(10_000);
    latencyV2RepeatInterval = new ShortValue((short) 5);
    latencyV2FlexInterval = new ShortValue((short) 1);
    // 1,000 fits in a short, whose maximum is 32,767, so the cast keeps the value unchanged.
    latencyV2Timeout = new ShortValue((short) 1_000);
    latencyV2Wait = new BooleanSetting(true);
    tracerouteEnabled = new BooleanSetting(false);
    // Repeat 24 and flex 6 for traceroute, with at most 30 hops in the next field.
    tracerouteRepeatInterval = new ShortValue((short) 24);
    tracerouteFlexInterval = new ShortValue((short) 6);
    tracerouteMaxHops = new ShortValue((short) 30);
    tracerouteTimeout = new LongSetting(10_000);

    // Created only after every field has its default, so none of the registrations below receives
    // a null field.
    registry = new ControlParamValue(ServerControlParam.KEY);
    new BooleanPreference(active,
      ServerControlParam.ACTIVE, registry).submit();
    new BooleanPreference(online,
      ServerControlParam.ONLINE, registry).submit();
    new BooleanPreference(locSrv2,
      ServerControlParam.LOCSRV2, registry).submit();
    new BooleanPreference(latency,
      ServerControlParam.LATENCY, registry).submit();
    new BooleanPreference(latencyTls,
      ServerControlParam.LATENCY_TLS, registry).submit();
    DoubleSetting.apply(registry, latencyRepeatInterval,
      ServerControlParam.LATENCY_REPEAT_INTERVAL);
    DoubleSetting.apply(registry, latencyFlexInterval,
      ServerControlParam.LATENCY_FLEX_INTERVAL);
    PreferenceSetting.createAndApply(logTable, registry,
      ServerControlParam.LOG_TABLE);
    DoubleSetting.apply(registry, holdDays,
      ServerControlParam.HOLD_DAYS);
    new BooleanPreference(storeFullBssid,
      ServerControlParam.STORE_FULL_BSSID, registry).submit();
    new StringPreference(urlUploadAws,
      ServerControlParam.URL_UPLOAD_AWS, registry).submit();
    new StringPreference(urlCnfAws,
      ServerControlParam.URL_CNF_AWS, registry).submit();
    DoubleSetting.apply(registry, numberOfWifiNbSamples,
      ServerControlParam.NUMBER_OF_WIFI_NB_SAMPLES);
    DoubleSetting.apply(registry, numberOfPings,
      ServerControlParam.NUMBER_OF_PINGS);
    new StringPreference(pingServer1,
      ServerControlParam.PING_SERVER1, registry).submit();
    new StringPreference(pingServer2,
      ServerControlParam.PING_SERVER2, registry).submit();
    new StringPreference(pingServer3,
      ServerControlParam.PING_SERVER3, registry).submit();
    new StringPreference(pingServer4,
      ServerControlParam.PING_SERVER4, registry).submit();
    new StringPreference(pingServer5,
      ServerControlParam.PING_SERVER5, registry).submit();
    new StringPreference(pingServer6,
      ServerControlParam.PING_SERVER6, registry).submit();
    new BooleanPreference(latencyBoost,
      ServerControlParam.LATENCY_BOOST, registry).submit();
    DoubleSetting.apply(registry, latencyBoostDelay,
      ServerControlParam.LATENCY_BOOST_DELAY);
    DoubleSetting.apply(registry, latencyExecTimespan,
      ServerControlParam.LATENCY_EXEC_TIMESPAN);
    new BooleanPreference(capSampleBg,
      ServerControlParam.CAP_SAMPLE_BG, registry).submit();
    // Unlike the apply calls, these six settings are built with two extra numbers and then
    // submitted. Here they are 1,000 and 3,600,000, and the one-hour default equals the second.
    new DoubleSetting(tmSampleStillMs,
      ServerControlParam.TM_SAMPLE_STILL_MS, registry,
      1_000, 1_000 * 60 * 60).submit();
    // Here the extra numbers are 100 and 3,600,000; the default of 60,000 lies between them.
    new DoubleSetting(tmSampleMotionMs,
      ServerControlParam.TM_SAMPLE_MOTION_MS, registry,
      100, 1_000 * 60 * 60).submit();
    new DoubleSetting(tmGpsNoLoc,
      ServerControlParam.TM_GPS_NO_LOC, registry,
      1, 24 * 60).submit();
    new DoubleSetting(tmGpsMaxRun,
      ServerControlParam.TM_GPS_MAX_RUN, registry,
      1, 24 * 60).submit();
    new DoubleSetting(tmNetNoLoc,
      ServerControlParam.TM_NET_NO_LOC, registry,
      1, 24 * 60).submit();
    new DoubleSetting(tmNetMaxRun,
      ServerControlParam.TM_NET_MAX_RUN, registry,
      1, 24 * 60).submit();
    DoubleSetting.apply(registry, int1TmSendResult,
      ServerControlParam.INT1_TM_SEND_RESULT);
    DoubleSetting.apply(registry, int1TmSendDisabled,
      ServerControlParam.INT1_TM_SEND_DISABLED);
    new BooleanPreference(int1ConfigLoad,
      ServerControlParam.INT1_CONFIG_LOAD, registry).submit();
    new BooleanPreference(int1ConfigBlck,
      ServerControlParam.INT1_CONFIG_BLCK, registry).submit();
    new StringPreference(int1AdUuidVal,
      ServerControlParam.INT1_AD_UUID_VAL, registry).submit();
    DoubleSetting.apply(registry, int1AdUuidTm,
      ServerControlParam.INT1_AD_UUID_TM);
    // Built without a ServerControlParam key, unlike every other setting, and switched off right
    // after submit. The check skips the write when enabled is already false.
    PreferenceItem sentinelPref = new DoubleSetting(int1SentinelValue,
      registry);
    sentinelPref.submit();
    if (sentinelPref.enabled) {
      sentinelPref.enabled = false;
    }
    DoubleSetting.apply(registry, int1Cells,
      ServerControlParam.INT1_CELLS);
    DoubleSetting.apply(registry, int1TmPerfTest,
      ServerControlParam.INT1_TM_PERF_TEST);
    DoubleSetting.apply(registry, int1TmPerfLastExe,
      ServerControlParam.INT1_TM_PERF_LAST_EXE);
    DoubleSetting.apply(registry, int1TrainSamplingNotWorking,
      ServerControlParam.INT1_TRAIN_SAMPLING_NOT_WORKING);
    DoubleSetting.apply(registry, int1LatencyBoost,
      ServerControlParam.INT1_LATENCY_BOOST);
    DoubleSetting.apply(registry, int1LatencyExec,
      ServerControlParam.INT1_LATENCY_EXEC);
    // The last-connection choice is registered here among the int1 values, apart from
    // performanceTestPrefConn, which is registered with the performance test settings.
    PreferenceSetting.createAndApply(int1TmPerfLastConn, registry,
      ServerControlParam.INT1_TM_PERF_LAST_CONN);
    new StringPreference(locations,
      ServerControlParam.LOCATIONS, registry).submit();
    new BooleanPreference(geofence,
      ServerControlParam.GEOFENCE, registry).submit();
    DoubleSetting.apply(registry, geofenceNumOfSamples,
      ServerControlParam.GEOFENCE_NUM_OF_SAMPLES);
    DoubleSetting.apply(registry, geofenceSamplesDelay,
      ServerControlParam.GEOFENCE_SAMPLES_DELAY);
    DoubleSetting.apply(registry, maxThroughputPeriod,
      ServerControlParam.MAX_THROUGHPUT_PERIOD);
    // The local performanceTestActive is registered here, so the registry still holds it although
    // no field does.
    new BooleanPreference(performanceTestActive,
      ServerControlParam.PERFORMANCE_TEST_ACTIVE, registry).submit();
    new BooleanPreference(performanceTestActiveV3,
      ServerControlParam.PERFORMANCE_TEST_ACTIVE_V3, registry).submit();
    new StringPreference(downloadUrl,
      ServerControlParam.DOWNLOAD_URL, registry).submit();
    new StringPreference(uploadUrl,
      ServerControlParam.UPLOAD_URL, registry).submit();
    DoubleSetting.apply(registry, performanceTestRepeatTime,
      ServerControlParam.PERFORMANCE_TEST_REPEAT_TIME);
    DoubleSetting.apply(registry, performanceTestFlexInterval,
      ServerControlParam.PERFORMANCE_TEST_FLEX_INTERVAL);
    DoubleSetting.apply(registry, performanceTestTimeout,
      ServerControlParam.PERFORMANCE_TEST_TIMEOUT);
    DoubleSetting.apply(registry, performanceTestUploadSize,
      ServerControlParam.PERFORMANCE_TEST_UPLOAD_SIZE);
    DoubleSetting.apply(registry, performanceTestTimeoutConn,
      ServerControlParam.PERFORMANCE_TEST_TIMEOUT_CONN);
    DoubleSetting.apply(registry, performanceTestTimeoutRead,
      ServerControlParam.PERFORMANCE_TEST_TIMEOUT_READ);
    PreferenceSetting.createAndApply(performanceTestPrefConn, registry,
      ServerControlParam.PERFORMANCE_TEST_PREF_CONN);
    DoubleSetting.apply(registry, performanceTestWaitLoc,
      ServerControlParam.PERFORMANCE_TEST_WAIT_LOC);
    DoubleSetting.apply(registry, performanceTestWaitConn,
      ServerControlParam.PERFORMANCE_TEST_WAIT_CONN);
    new BooleanPreference(trainSamplingActivated,
      ServerControlParam.TRAIN_SAMPLING_ACTIVATED, registry).submit();
    DoubleSetting.apply(registry, trainSamplingDelay,
      ServerControlParam.TRAIN_SAMPLING_DELAY);
    new StringPreference(trainSamplingUrl1,
      ServerControlParam.TRAIN_SAMPLING_URL1, registry).submit();
    new StringPreference(trainSamplingUrl2,
      ServerControlParam.TRAIN_SAMPLING_URL2, registry).submit();
    new BooleanPreference(locationBoostEnabled,
      ServerControlParam.LOCATION_BOOST_ENABLED, registry).submit();
    DoubleSetting.apply(registry, locationBoostMaxAccuracy,
      ServerControlParam.LOCATION_BOOST_MAX_ACCURACY);
    DoubleSetting.apply(registry, locationBoostMaxLocTime,
      ServerControlParam.LOCATION_BOOST_MAX_LOC_TIME);
    DoubleSetting.apply(registry, locationBoostDistance,
      ServerControlParam.LOCATION_BOOST_DISTANCE);
    DoubleSetting.apply(registry, locationBoostMaxTime,
      ServerControlParam.LOCATION_BOOST_MAX_TIME);
    DoubleSetting.apply(registry, locationBoostDelay,
      ServerControlParam.LOCATION_BOOST_DELAY);
    DoubleSetting.apply(registry, latencyV2RepeatInterval,
      ServerControlParam.LATENCY_V2_REPEAT_INTERVAL);
    DoubleSetting.apply(registry, latencyV2FlexInterval,
      ServerControlParam.LATENCY_V2_FLEX_INTERVAL);
    DoubleSetting.apply(registry, latencyV2Timeout,
      ServerControlParam.LATENCY_V2_TIMEOUT);
    new BooleanPreference(latencyV2Wait,
      ServerControlParam.LATENCY_V2_WAIT, registry).submit();
    new BooleanPreference(tracerouteEnabled,
      ServerControlParam.TRACEROUTE_ENABLED, registry).submit();
    DoubleSetting.apply(registry, tracerouteRepeatInterval,
      ServerControlParam.TRACEROUTE_REPEAT_INTERVAL);
    DoubleSetting.apply(registry, tracerouteFlexInterval,
      ServerControlParam.TRACEROUTE_FLEX_INTERVAL);
    DoubleSetting.apply(registry, tracerouteMaxHops,
      ServerControlParam.TRACEROUTE_MAX_HOPS);
    DoubleSetting.apply(registry, tracerouteTimeout,
      ServerControlParam.TRACEROUTE_TIMEOUT);
    // Called once, after the last registration, rather than after each one.
    registry.save();
  }

  /** Clears the stored preferences and writes the defaults of all registered ones back. */
  public final void clearPreferences()
  {
    // Without SharedPreferences there is nothing to clear, and the method returns without touching
    // any setting or writing any value.
    SharedPreferences prefs = registry.prefs;
    if (prefs == null) {
      return;
    }

    SharedPreferences.Editor e = prefs.edit();
    // The clear is committed on its own first, so stored values are removed before any registered
    // item writes into the editor.
    e.clear();
    e.commit(); // synchronize

    TypedList items = registry.stateListeners;
    int i = 0;
    // Each registered item writes into the same editor e in list order; none of these writes
    // reaches storage until the final commit.
    while (i < items.size) {
      PreferenceItem prefItem = null;
      try {
        prefItem = (PreferenceItem) items.elements[i];
        i++;
      } catch (IndexOutOfBoundsException ignored) {
      }
      // write defaults, committed below
      prefItem.writeTo(e);
    }
    // SharedPreferences.Editor.commit writes synchronously, so the written values are stored by
    // the time this method returns.
    e.commit(); // synchronize
  }
}
