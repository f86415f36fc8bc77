/*
 * Gathers NR-related state for one SIM from the platform ServiceState. It mostly matches regular
 * expressions against the ServiceState's toString text and calls hidden getters through
 * reflection. The constructor starts every local at an unknown default, tries each source in turn,
 * and assigns all final fields together at the end. Flags become TriState values, the NR mode
 * becomes a RestrictedState, and cell id, channel number and bandwidths become numbers or an
 * array. Without state text everything stays unknown, and cellId and channelNumber get MIN_VALUE
 * markers.
 */
package de.sellemex;

import android.os.Build;
import android.telephony.ServiceState;

import com.google.android.gms.internal.measurement.p4;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NrCellState implements CellStateInfo
{
  /**
   * Compiles the regex on every call and looks only at the first match. The named group decides
   * between TRUE and FALSE, and no match gives UNKNOWN. For example, "isNrAvailable = true" yields
   * TRUE.
   */
  public static TriState parseFlag(final String data, final String regex, final String group)
  {
    final Matcher matcher = Pattern.compile(regex).matcher(data);
    if(matcher.find())
      return Boolean.parseBoolean(matcher.group(group)) ? TriState.TRUE : TriState.FALSE;
    else
      return TriState.UNKNOWN;
  }

  public final TriState endcAvail;
  public final TriState nrAvail;
  public final TriState dcNrRestricted;
  public final TriState carrierAggregation;
  public final RestrictedState nrMode;

  public final long cellId;
  public final int channelNumber;
  public final int[]  bands;

  // ---------------------------------------------------------------------------------------------
    /** @param simIndex Index of the SIM */
    public NrCellState(final int simIndex)
  {
    final boolean hasPerm = p4.c(PermissionType.READ_PHONE_STATE);

    final ServiceState ss;
    // ss stays null when hasPerm is false or the SDK is below O, and that null then drives every
    // field to its unknown value.
    if(!hasPerm || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      ss = null;
    else
      ss = p4.a(simIndex).getServiceState();

    final String string = ss == null ? null : ss.toString();

    // stays UNKNOWN if the state can not be determined
    RestrictedState          mode = RestrictedState.UNKNOWN;
    TriState endcAvail = TriState.UNKNOWN;
    TriState nrAvail = TriState.UNKNOWN;
    TriState dcNrRestricted = TriState.UNKNOWN;
    TriState carrierAggregation = TriState.UNKNOWN;
    long                     cellId;
    int              nrChannelNumber;
    int[]            nrBands = null;

    if(string != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      endcAvail     = parseFlag(string, "(isEnDcAvailable\\s*?\\=\\s*?(?<EnDc>true|false))", "EnDc");
      nrAvail       = parseFlag(string, "(isNrAvailable\\s*?\\=\\s*?(?<NrAvail>true|false))", "NrAvail");
      dcNrRestricted = parseFlag(string, "(isDcNrRestricted\\s*?\\=\\s*?(?<DcNrRes>true|false))", "DcNrRes");

      // Accepts either spelling of the field name. Only when neither spelling appears does the
      // reflective call below run.
      carrierAggregation = parseFlag(string, "((isUsingCarrierAggregation|mIsUsingCarrierAggregation)\\s*?\\=\\s*?(?<CA>true|false))", "CA");
      if(carrierAggregation == TriState.UNKNOWN)
      {
        try
        {
          // Any failure in the lookup or the call is swallowed and leaves carrierAggregation
          // UNKNOWN. A non-null result counts as TRUE only if its text equals "true", ignoring
          // case.
          final Method mstate = ss.getClass().getDeclaredMethod("isUsingCarrierAggregation");
          mstate.setAccessible(true);
          final Object result = mstate.invoke(ss);
          if(result != null)
            carrierAggregation = result.toString().equalsIgnoreCase("true") ? TriState.TRUE : TriState.FALSE;
        }
        catch(final Exception ignored) {
        }
      }

      final Matcher cellIdMatcher = Pattern.compile("((mCi|mNci)\\s*?\\=\\s*?(?<CellID>\\d+))").matcher(string);
      // -1 means the text was read but held no parsable mCi or mNci value. This is distinct from
      // Long.MIN_VALUE, which means no text existed. A digit run too long for a long also leaves
      // -1.
      long cellIdX = -1;  // no field in the string --> no cellId Info
      if(cellIdMatcher.find())
      {
        final String group = cellIdMatcher.group("CellID");
        if(!group.isEmpty())
        {
          try
          {
            cellIdX = Long.parseLong(group);
          }
          catch(final NumberFormatException ignored) {
          }
        }
      }
      cellId = cellIdX;

      // NR state: try the hidden getter first, then fall back to parsing the string
      Method mstate;
      Exception cause = null;
      try
      {
        // getNrStatus is tried first and getNrState second. If both lookups fail, the second
        // exception is kept as cause.
        mstate = ss.getClass().getDeclaredMethod("getNrStatus");
      }
      catch(final Exception e)
      {
        try
        {
          mstate = ss.getClass().getDeclaredMethod("getNrState");
        }
        catch(final Exception e1)
        {
          cause = e1;
          mstate = null;
        }
      }

      try
      {
        // Rethrowing the saved lookup exception sends the no-getter case into the same text
        // fallback as a failed invocation.
        if(mstate == null)
          throw cause;

        mstate.setAccessible(true);
        // A null result fails when the switch unboxes it, which also leads into the fallback.
        // Values 1, 2 and 3 map to RESTRICTED, NOT_RESTRICTED and CONNECTED, and any other integer
        // gives NONE.
        final Integer modeValue = (Integer) mstate.invoke(ss);
        switch(modeValue)
        {
          case 1:
            mode = RestrictedState.RESTRICTED;
            break;
          case 2:
            mode  = RestrictedState.NOT_RESTRICTED;
            break;
          case 3:
            mode  = RestrictedState.CONNECTED;
            break;
          default:
            mode = RestrictedState.NONE;
        }
      }
      catch(final Exception e)
      {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
          mode = RestrictedState.NONE;
        else
        {
          // Unlike the other patterns, this one allows at most one whitespace character on each
          // side of the equals sign. If nothing matches, mode stays UNKNOWN.
          final Matcher nrStateMatcher = Pattern.compile("((nrState|nrStatus)\\s?\\=\\s?(?<nrState>RESTRICTED|NOT_RESTRICTED|CONNECTED|NONE))").matcher(string);
          if(nrStateMatcher.find())
          {
            final String nrState = nrStateMatcher.group("nrState");
            if(nrState == null)
              mode = RestrictedState.NONE;
            else
              switch(nrState)
              {
                case "RESTRICTED":
                  mode = RestrictedState.RESTRICTED;
                  break;
                case "NOT_RESTRICTED":
                  mode  = RestrictedState.NOT_RESTRICTED;
                  break;
                case "CONNECTED":
                  mode = RestrictedState.CONNECTED;
                  break;
                case "NONE":
                default:
                  mode = RestrictedState.NONE;
              }
          }
        }
      }

      final Matcher matcher = Pattern.compile("((mChannelNumber)\\s*?\\=\\s*?(?<Xarfcn>\\d+))").matcher(string);
      // Stays -1 when mChannelNumber is absent or too large for an int, such as a value past
      // 2147483647.
      int xarfcn = -1;
      if(matcher.find())
      {
        final String group = matcher.group("Xarfcn");
        if(!group.isEmpty())
        {
          try
          {
            xarfcn = Integer.parseInt(group);
          }
          catch(final NumberFormatException ignored) {
          }
        }
      }
      nrChannelNumber = xarfcn;

      final String bandPatt = "(mCellBandwidths\\s*?\\=\\s*?(?<bands>\\[(.*?)\\]))";
      int[]          x = null;  // no cellBandwidth in the string, or cellBandWidth=[]

      final Matcher bandmatcher = Pattern.compile(bandPatt).matcher(string);
      if(bandmatcher.find())
      {
        final String bandgroup = bandmatcher.group("bands");
        // Brackets and whitespace are stripped and the rest is split on commas, so "[10000,
        // 20000]" becomes {10000, 20000}. An item that fails to parse stays 0: "[5000,x]" gives
        // {5000, 0}.
        if(bandgroup != null && !bandgroup.equals("[]"))
        {
          final String repl = bandgroup.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s", "");
          final String[] split = repl.split(",");
          x = new int[split.length];
          for(int i = 0; i < split.length; i++)
          {
            try
            {
              x[i] = Integer.parseInt(split[i]);
            }
            catch(final NumberFormatException ignored) {
            }
          }
        }
      }
      nrBands = x;
    }
    else
    {
      // In this branch bands also stays null and mode stays UNKNOWN.
      endcAvail     = TriState.UNKNOWN;
      nrAvail       = TriState.UNKNOWN;
      dcNrRestricted = TriState.UNKNOWN;
      carrierAggregation = TriState.UNKNOWN;
      cellId        = Long.MIN_VALUE;
      nrChannelNumber = Integer.MIN_VALUE;
    }
    this.endcAvail = endcAvail;
    this.nrAvail = nrAvail;
    this.dcNrRestricted = dcNrRestricted;
    this.carrierAggregation = carrierAggregation;
    nrMode = mode;
    this.cellId = cellId;
    channelNumber = nrChannelNumber;
    bands   = nrBands;
  }

  @Override
  public String toString()
  {
    return "{" +
      "endcAvail=" + endcAvail +
      " nrAvail=" + nrAvail +
      " dcnrRestr=" + dcNrRestricted +
      " carrierAggr=" + carrierAggregation +
      " nr_mode=" + nrMode +
      " cellID=" + cellId +
      " bands=" + Arrays.toString(bands) +
      '}';
  }
}
