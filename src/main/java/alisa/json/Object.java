/*
 * Holds a JSON object's members as an ordered list of Data entries with lookup by key.
 */
package alisa.json;

import java.util.ArrayList;

public class Object
{
	public void addData(Data value)
	{
		_datas.add(value);
	}
	
	public Data getData(int index)
	{
		return _datas.get(index);
	}
	
	public int countData()
	{
		return _datas.size();
	}
	
    public Data findData(String key_string)
    {
        for(int i = 0; i < _datas.size(); ++i)
        {
        	Data data = _datas.get(i);
    		if(data.getKey().equals(key_string)) return data;
        }
        
        // An absent key yields a new Null-typed Data rather than null; with duplicate keys the
        // first match wins.
        return new Data("");
    }
    
    private final ArrayList<Data> _datas = new ArrayList<Data>();
}
