/*
 * Turns JSON text into the alisa.json model using org.json: parse takes a string, load reads a
 * file, and both hand the resulting JSONObject to _getObject. That method builds one Data entry
 * per key and recursively converts nested objects and arrays of objects. The type of each value is
 * found by probing getters in a fixed order until one does not throw.
 */
package alisa.json;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser
{
    /**
     * Unlike load, a malformed string is not caught here, so the JSONException reaches the caller.
     */
    public Object parse(String json_string)
    {
		JSONObject json_object = new JSONObject(json_string);
		return _getObject(json_object);
    }
	
    public Object load(String file_path)
    {
    	BufferedReader br = null;
    	
        try
        {
        	String json_text = "";
            br = new BufferedReader(new FileReader(file_path));
 
            String line;
            // Lines are joined without separators, which JSON tolerates because newlines outside
            // strings are only whitespace.
            while((line = br.readLine()) != null)
            {
                json_text += line;
            }
            
            br.close();
 
    		JSONObject json_object = new JSONObject(json_text);
    		return _getObject(json_object);
        }
        catch(IOException | JSONException ex)
        {
            if(br != null)
            {
                try
                {
                    br.close();
                }
                catch(IOException x) {}
            }
            
            // Any read or parse failure yields an empty Object, so callers cannot tell a failed
            // load from an empty document.
            return new Object();
        }
    }
    
    private Object _getObject(JSONObject root_object)
    {
		Object object = new Object();
		
		if(root_object.length() > 0)
		{
			// Entries follow the order of keys(), which is not necessarily the order in the text.
			Iterator<String> keys = root_object.keys();
			while(keys.hasNext())
			{
			    String child_key = keys.next();
			    Data data = new Data(child_key);
			    object.addData(data);
			}
			
			for(int i = 0; i < object.countData(); i++)
			{
				Data data = object.getData(i);
	    		
	    		boolean found = false;
	    		
	    		if(!found)
	    		{
		    		try
		    		{
				    	// Probe order is array, object, string, integer, double, boolean; the
				    	// first getter that succeeds decides the type, and unmatched values such
				    	// as null stay Null.
				    	JSONArray child_array = root_object.getJSONArray(data.getKey());
				    	
				    	Array array = new Array();
				    	for(int j = 0; j < child_array.length(); j++)
				    	{
			    			// Every element must be an object; a non-object element throws here
			    			// and abandons the array probe.
			    			JSONObject child_object = child_array.getJSONObject(j);
			    			Object parsed_object = _getObject(child_object);
			    			array.addObject(parsed_object);
				    	}
				    	
				    	data.setArray(array);
				    	found = true;
		    		}
		    		catch(JSONException ex) {}
	    		}
	    		
	    		if(!found)
	    		{
		    		try
		    		{
		    			JSONObject child_object = root_object.getJSONObject(data.getKey());
		    			Object parsed_object = _getObject(child_object);
		    			data.setObject(parsed_object);
				    	found = true;
		    		}
		    		catch(JSONException ex) {}
	    		}
	    		
	    		if(!found)
	    		{
		    		try
		    		{
		    			data.setString(root_object.getString(data.getKey()));
				    	found = true;
		    		}
		    		catch(JSONException ex) {}
	    		}
	    		
	    		if(!found)
	    		{
		    		try
		    		{
		    			// getInt drops a fraction, so only a whole number stays Integer.
		    			int value = root_object.getInt(data.getKey());
		    			if(value == root_object.getDouble(data.getKey()))
		    			{
		    				data.setInteger(value);
		    				found = true;
		    			}
		    		}
		    		catch(JSONException e) {}
	    		}
	    		
	    		if(!found)
	    		{
		    		try
		    		{
		    			data.setDouble(root_object.getDouble(data.getKey()));
				    	found = true;
		    		}
		    		catch(JSONException ex) {}
	    		}
	    		
	    		if(!found)
	    		{
		    		try
		    		{
		    			data.setBoolean(root_object.getBoolean(data.getKey()));
				    	found = true;
		    		}
		    		catch(JSONException ex) {}
	    		}
			}
		}
		
		return object;
    }
}
