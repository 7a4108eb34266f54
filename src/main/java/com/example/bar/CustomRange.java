/*
 * Builds a two-thumb integer range slider as a custom widget, forwards each thumb change to a
 * script callback, and keeps the "low" and "high" properties on the slider while storing every
 * other property in the widget model. onCreateView reads the starting low and high from the model,
 * logs a fixed set of optional model properties, then creates the slider, attaches its change
 * listener and only afterwards reads the "slideCheck" callback into a field the listener shares.
 * onPropertySet and onPropertyGet route by property name between the slider and the model. The
 * remaining public methods log their argument and hand it straight back.
 */
package com.example.bar;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.konylabs.api.ui.KonyCustomWidget;
import com.konylabs.vm.Function;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class CustomRange extends KonyCustomWidget {
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned once in onCreateView; the property hooks do not read this field but cast the view
	 * they are given instead.
	 */
	RangeSeekBar<Integer> rangeBar;
	private static String TAG ="CustomRange"; // TAG for logging.
	/**
	 * Read by the slider listener each time it fires, so it holds whatever "slideCheck" was when
	 * onCreateView finished; if that property is absent it stays null and execute throws, which
	 * the listener's catch absorbs.
	 */
	Function jsCallback;
	
	
	/*
	 * Gets low and high values at the creation of the widget
	 * Sets a listener to the RangeSeekBar to get the value of low and high range when changed
	 * Sets jsCallback with slideCheck property.
	 */
	 public View onCreateView(Context context) {
		 
		 		// Unboxing casts: a missing "low" or "high" throws NullPointerException, and a
		 		// value of another type throws ClassCastException, before any slider exists.
		 		int low = (Integer) getPropertyFromModel("low");
		 		int high =(Integer) getPropertyFromModel("high");
		 		
		 		/*
		 		 * Gets properties at created time also(Check onPropertySet also)
		 		 */
				
		 		if(getPropertyFromModel("aString") instanceof String){
		 			// Each block fetches the property again rather than keeping the first lookup;
		 			// instanceof is false for null, so the else branch needs its own null check to
		 			// avoid logging an absent property.
		 			String aString =(String) getPropertyFromModel("aString");
		 			Log.i("aString Property:",aString);
		 		}
		 		else{
		 			if(getPropertyFromModel("aString")!=null)
		 			Log.i("aString Property:","Received as "+getPropertyFromModel("aString").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aInt") instanceof Integer){
		 			Integer aInt =(Integer) getPropertyFromModel("aInt");
		 			Log.i("aInt Property:",aInt.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aInt")!=null)
		 			Log.i("aInt Property:", "Received as "+getPropertyFromModel("aInt").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aLong") instanceof Long){
		 			Long aLong =(Long) getPropertyFromModel("aLong");
		 			Log.i("aLong Property:",aLong.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aLong")!=null)
		 			Log.i("aLong Property:", "Received as "+getPropertyFromModel("aLong").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aFloat") instanceof Float){
		 			Float aFloat =(Float) getPropertyFromModel("aFloat");
		 			Log.i("aFloat Property:", aFloat.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aFloat")!=null)
		 			Log.i("aFloat Property:",  "Received as "+getPropertyFromModel("aFloat").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aDouble") instanceof Double){
		 			Double aDouble =(Double) getPropertyFromModel("aDouble");
		 			Log.i("aDouble Property:",aDouble.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aDouble")!=null)
		 			Log.i("aDouble Property:", "Received as "+getPropertyFromModel("aDouble").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aBoolean") instanceof Boolean){
		 			Boolean aBoolean =(Boolean) getPropertyFromModel("aBoolean");
		 			Log.i("boolean Property:", aBoolean.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aBoolean")!=null)
		 			Log.i("boolean Property:", "Received as "+getPropertyFromModel("aBoolean").getClass()+" Format");
		 		}
		 		
		 		// A single Integer is expected here; any other non-null value, such as a list, is
		 		// only logged by its runtime class.
		 		if(getPropertyFromModel("aIntList") instanceof Integer){
		 			Integer aIntList =(Integer) getPropertyFromModel("aIntList");
		 			Log.i("aIntList Values:", aIntList.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aIntList")!=null)
		 			Log.i("aIntList Property:", "Received as "+getPropertyFromModel("aIntList").getClass()+" Format");
		 		}
		 		
		 		if(getPropertyFromModel("aStringList") instanceof String){
		 			String aStringList =(String) getPropertyFromModel("aStringList");
		 			Log.i("aStringList Values:", aStringList.toString());
		 		}
		 		else{
		 			if(getPropertyFromModel("aStringList")!=null)
		 			Log.i("aStringList Property:", "Received as "+getPropertyFromModel("aStringList").getClass()+" Format");
		 		}
		 		
		 		
		 //initilization of RangeSeekBar
		 
		 rangeBar = new RangeSeekBar<Integer>(low, high, context);
		
			// Event occurs each time the values are changed of low and high
			rangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
				
				// Runs on every change of either thumb and always passes both current values, not
				// just the one that moved.
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
						Integer minValue, Integer maxValue) {
						//Function call to transmit minValue and maxValue to javascript
						try {
							// The callback gets a two-element array in the order min, max; thumbs
							// at 20 and 80 give [20, 80].
							jsCallback.execute(new Object[]{minValue, maxValue});
						} catch (Exception e) {
							e.printStackTrace();
						}
					// Reached even when the callback throws, because the exception is caught and
					// printed above.
					Log.i("FullscreenActivity", "User selected new range values: MIN=" + minValue
							+ ", MAX=" + maxValue);
				}
			});
		// Done after the listener is registered; this works because the anonymous listener reads
		// the field when an event fires, not when it is created.
		jsCallback=(Function) getPropertyFromModel("slideCheck");
		// onPropertySet and onPropertyGet cast their view argument to RangeSeekBar, so they depend
		// on receiving this returned view.
		return rangeBar;
	}
	
	public void onDestroyView(View widgetInstance) {
		// Only the local parameter is cleared; rangeBar and jsCallback still reference the slider
		// and the callback.
		widgetInstance = null;
		
	}
	
	
	/**
	 * Emits a single fixed debug banner and touches no state.
	 */
	public void printLog() {
		Log.d(TAG, "**********************CUSTOM WIDGET***************************************");
		
	}
	
	/*
	 * Sets Properties at run time 
	 * 
	 */
	public void onPropertySet(View widgetMainView, Object propertyName,
			Object propertyValue) {
		Log.d(TAG, "**********************onPropertySet***************************************");
		// Interning makes the == tests below valid, since string literals are interned too; a
		// non-String name throws ClassCastException here.
		String name = ((String)propertyName).intern();
		// "low" and "high" move the slider thumbs and are not written to the model, so the model
		// keeps its creation-time values and later reads must come from the view.
		if(name == "low")
		{
			((RangeSeekBar)widgetMainView).setSelectedMinValue((Integer)propertyValue);
		}
		else if(name == "high")
		{
			((RangeSeekBar)widgetMainView).setSelectedMaxValue((Integer)propertyValue);
		}
		else
			setPropertyToModel(name, propertyValue);
		
		
		
		// Whichever property was just set, all of these optional properties are logged again from
		// the model on every call.
		if(getPropertyFromModel("aObject") instanceof Character){
 			// Only a Character reaches this branch, so any other non-null value is reported by its
 			// class alone.
 			Object aObject = getPropertyFromModel("aObject");
 			Log.i("aObject Values:", aObject.toString());
 		}
 		else{
 			if(getPropertyFromModel("aObject")!=null)
 			Log.i("aObject Property:", "Received as "+getPropertyFromModel("aObject").getClass()+" Format");
 		}
		
		// Map-shaped values are recognised only as Hashtable and list-shaped values only as Vector
		// below.
		if(getPropertyFromModel("aHash") instanceof Hashtable){
 			Hashtable aHash =(Hashtable) getPropertyFromModel("aHash");
 			Log.i("aHash Values:", aHash.toString());
 		}
 		else{
 			if(getPropertyFromModel("aHash")!=null)
 			Log.i("aHash Property:", "Received as "+getPropertyFromModel("aHash").getClass()+" Format");
 		}
		
		if(getPropertyFromModel("aArray") instanceof Vector){
 			Vector aArray =(Vector) getPropertyFromModel("aArray");
 			Log.i("Array Values", aArray.toString());
 		}
 		else{
 			if(getPropertyFromModel("aArray")!=null)
 			Log.i("Array Property:", "Received as "+getPropertyFromModel("aArray").getClass()+" Format");
 		}
		
		
		if(getPropertyFromModel("aString") instanceof String){
 			String aString =(String) getPropertyFromModel("aString");
 			Log.i("aString Property:",aString);
 		}
 		else{
 			if(getPropertyFromModel("aString")!=null)
 			Log.i("aString Property:","Received as "+getPropertyFromModel("aString").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aInt") instanceof Integer){
 			Integer aInt =(Integer) getPropertyFromModel("aInt");
 			Log.i("aInt Property:",aInt.toString());
 		}
 		else{
 			if(getPropertyFromModel("aInt")!=null)
 			Log.i("aInt Property:", "Received as "+getPropertyFromModel("aInt").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aLong") instanceof Long){
 			Long aLong =(Long) getPropertyFromModel("aLong");
 			Log.i("aLong Property:",aLong.toString());
 		}
 		else{
 			if(getPropertyFromModel("aLong")!=null)
 			Log.i("aLong Property:", "Received as "+getPropertyFromModel("aLong").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aFloat") instanceof Float){
 			Float aFloat =(Float) getPropertyFromModel("aFloat");
 			Log.i("aFloat Property:", aFloat.toString());
 		}
 		else{
 			if(getPropertyFromModel("aFloat")!=null)
 			Log.i("aFloat Property:",  "Received as "+getPropertyFromModel("aFloat").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aDouble") instanceof Double){
 			Double aDouble =(Double) getPropertyFromModel("aDouble");
 			Log.i("aDouble Property:",aDouble.toString());
 		}
 		else{
 			if(getPropertyFromModel("aDouble")!=null)
 			Log.i("aDouble Property:", "Received as "+getPropertyFromModel("aDouble").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aBoolean") instanceof Boolean){
 			Boolean aBoolean =(Boolean) getPropertyFromModel("aBoolean");
 			Log.i("boolean Property:", aBoolean.toString());
 		}
 		else{
 			if(getPropertyFromModel("aBoolean")!=null)
 			Log.i("boolean Property:", "Received as "+getPropertyFromModel("aBoolean").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aIntList") instanceof Integer){
 			Integer aIntList =(Integer) getPropertyFromModel("aIntList");
 			Log.i("aIntList Values:", aIntList.toString());
 		}
 		else{
 			if(getPropertyFromModel("aIntList")!=null)
 			Log.i("aIntList Property:", "Received as "+getPropertyFromModel("aIntList").getClass()+" Format");
 		}
 		
 		if(getPropertyFromModel("aStringList") instanceof String){
 			String aStringList =(String) getPropertyFromModel("aStringList");
 			Log.i("aStringList Values:", aStringList.toString());
 		}
 		else{
 			if(getPropertyFromModel("aStringList")!=null)
 			Log.i("aStringList Property:", "Received as "+getPropertyFromModel("aStringList").getClass()+" Format");
 		}
	}

	
	/*
	 * Gets properties at created time also(Check onPropertySet also)
	 * Always if you set property value in onCreatView return from onPropertySet(return the value you set in onPropertySet at Oncreatview)
	 */
	@Override
	public Object onPropertyGet(View widgetMainView, Object propertyName) {
		// Same interning as in onPropertySet, so the == comparisons match the literal names.
		String name = ((String)propertyName).intern();
		Log.d(TAG, "**********************onPropertyGet***************************************");
		if(name == "low")
		{
			// Returns the slider's live selection, so a thumb the user dragged is reported even
			// though the model was never updated.
			return ((RangeSeekBar)widgetMainView).getSelectedMinValue();
		}
		else if(name == "high")
		{
			// Any name other than these two falls through to the model, mirroring how
			// onPropertySet stores it.
			return ((RangeSeekBar)widgetMainView).getSelectedMaxValue();
		}
		else
			
			return getPropertyFromModel(name);
	
	}



	
	
		/**
		 * Orientation changes are ignored; the slider keeps its layout and values.
		 */
		@Override
		public void onOrientationChanged(int orientation) {
			
		}
		
		
		
		/**
		 * These helpers have no effect beyond one info log line each; they return the argument
		 * unchanged.
		 */
		public void getVoid(){
			Log.i("Inside getVoid Method", "Will return Nothing");
		}
		
		/**
		 * Overloads are chosen by the static argument type: an int argument picks this one, an
		 * Integer picks the next, a Double picks the third.
		 */
		public int getInt(int value){
			Log.i("Inside getInt Method", ""+value);
			return value;
		}
		
		public Integer getInt(Integer value){
			Log.i("Inside getInteger Method", "inside Integer method");
			return value;
		}
		
		public Double getInt(Double value){	
			// The wrapper overloads call toString on the argument, so a null argument throws
			// NullPointerException before the return.
			Log.i("Inside getInt as Double Method", value.toString());
			return value;
		}
		
		public long getLong(long value){
			// Concatenating with "" turns the primitive into text, so this overload cannot fail on
			// its argument.
			Log.i("Inside getlong Method", ""+value);
			return value;
		}
		
		public Long getLong(Long value){
			Log.i("Inside getLong Method", value.toString());
			return value;
		}
		
		public float getFloat(float value){
			Log.i("Inside getfloat Method", ""+value);
			return value;
		}
		
		public Float getFloat(Float value){
			Log.i("Inside getFloat Method", value.toString());
			return value;
		}
		
		public double getDouble(double value){
			Log.i("Inside getdouble Method", ""+value);
			return value;
		}
		
		public Double getDouble(Double value){
			Log.i("Inside getDouble Method", value.toString());
			return value;
		}
		
		public boolean getBoolean(boolean value){
			Log.i("Inside getboolean Method", ""+value);
			return value;
		}
		
		public Boolean getBoolean(Boolean value){
			Log.i("Inside getBoolean Method", value.toString());
			return value;
		}
		
		
		/**
		 * Like the other wrapper versions, the argument is logged through toString and then
		 * returned as the same reference.
		 */
		public Vector getVector(Vector value){
			Log.i("Inside getVector Method", value.toString());
			return value;
		}
		
		public Object getObject(Object value){
			Log.i("Inside getObject Method", value.toString());
			return value;
		}
		
		public Hashtable getHash(Hashtable value){
			Log.i("Inside getHash Method", value.toString());
			return value;
		}
		
		
		/**
		 * String concatenation left to right, since text is a String: "a", 1, 2.5f, 3.0, 4L give
		 * "a12.53.04". A null text throws at the log call before the join.
		 */
		public String getAll(String text, int intValue, Float floatValue, double doubleValue, Long longValue){
			Log.i("Inside getAll Method", text.toString());
			return text+intValue+floatValue+doubleValue+longValue;
		}
		
		/**
		 * Filled once per instance while the object is constructed, by the private builder below.
		 */
		HashSet<Class<?>> WRAPPER_TYPES = getWrapperTypes();
		
		public boolean isWrapperType(Class<?> clazz)
		{
		    // Exact class lookup: Integer.class gives true, while int.class and String.class give
		    // false.
		    return WRAPPER_TYPES.contains(clazz);
		}

		private HashSet<Class<?>> getWrapperTypes()
		{
		    // Nine classes: the eight primitive wrappers plus Void.
		    HashSet<Class<?>> ret = new HashSet<Class<?>>();
		    ret.add(Boolean.class);
		    ret.add(Character.class);
		    ret.add(Byte.class);
		    ret.add(Short.class);
		    ret.add(Integer.class);
		    ret.add(Long.class);
		    ret.add(Float.class);
		    ret.add(Double.class);
		    ret.add(Void.class);
		    return ret;
		}
		/**
		 * Width and height requests are accepted and ignored, so the slider keeps the size it gets
		 * from its own layout.
		 */
		@Override
		public void setWidth(int width) {
			
		}

		@Override
		public void setHeight(int height) {
			
		}
		
}
