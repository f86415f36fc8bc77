package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class WcdmaCellRecord extends RecordBase
{
    /**
     * Null if building from DefaultsHolder.DEFAULTS throws DataException.
     */
    public static final WcdmaCellRecord DEFAULT;
    
    static
    {
        WcdmaCellRecord r;
   
        try
        {
            r = new WcdmaCellRecord(DefaultsHolder.DEFAULTS);                            
        }
        catch (DataException unused)
        {
            r = null;
        }        
    
        DEFAULT = r;
    }
    
    /**
     * RSCP, BER and PSC are held as 16-bit values, while LAC and UARFCN use int.
     */
    public final short rscp, ber;
    public final int lac;
    public final short psc;
    public final int uarfcn;
    
    /** 
     * Constructor which reads the fields from a reader.
     * 
     * @param r A configured reader. 
     * @throws DataException
     */
    public WcdmaCellRecord(final DataReader r) throws DataException
    {
        // Fields must be read in the order accept writes them: RSCP, BER, LAC, PSC, UARFCN, as
        // short, short, int, short, int. Swapping any two misaligns all later fields.
        super(r);
        
        rscp = r.readShort((WcdmaCellField)WcdmaCellField.RSCP);
        ber = r.readShort((WcdmaCellField)WcdmaCellField.BER);
        lac = r.readIntValue((WcdmaCellField)WcdmaCellField.LAC);
        psc = r.readShort((WcdmaCellField)WcdmaCellField.PSC);
        uarfcn = r.readIntValue((WcdmaCellField)WcdmaCellField.UARFCN);
    }
    
    /** 
     * Create a record read from a binary data file. 
     * 
     * @param bin The binary data file to read from. 
     * @return a new wcdma cell record. 
     */
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
        return (new WcdmaCellRecord(bin));
    }
    
    /** 
     * Write the fields of this record.
     * 
     *  @param w A configured record writer. 
     *  
     *  @see RecordWriter
     */
    @Override
    public final void accept(final RecordWriter w) throws DataException
    {
        // Any change to this order or to a field's width must be mirrored in the reader
        // constructor.
        w.writeShort(WcdmaCellField.RSCP, rscp);
        w.writeShort(WcdmaCellField.BER, ber);
        w.writeInt(WcdmaCellField.LAC, lac);
        w.writeShort(WcdmaCellField.PSC, psc);
        w.writeInt(WcdmaCellField.UARFCN, uarfcn);
    }
    
    /** 
     * Get the record identifier in lower case. 
     * 
     * @return 'cell_wcdma'. 
     */
    @Override
    public final String getIdentifier()
    {
        return ("cell_wcdma");
    }
    
    /** 
     * Get the short name of the record. 
     * 
     * @return wcdma. 
     */
    @Override
    public final String getDisplayName()
    {
        return ("wcdma");
    }

    /** 
     * Get the title of the record.
     * 
     * @return cell_wcdma.
     */
    @Override
    public final String getTitle()
    {
        return ("cell_wcdma");
    }
    
    /** 
     * Whether the record is a group of related attributes.
     * 
     * @return <tt>true</tt>. 
     */
    @Override
    public final boolean isCompound()
    {
        return (true);
    }
}
