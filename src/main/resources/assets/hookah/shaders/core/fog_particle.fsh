#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform float FogStart;
uniform float FogEnd;
uniform vec4 FogColor;

in float vertexDistance;
in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
    if (color.a < 0.004) discard;
    float fog = clamp((FogEnd - vertexDistance) / max(FogEnd - FogStart, 0.0001), 0.0, 1.0);
    fragColor = vec4(mix(FogColor.rgb, color.rgb, fog), color.a);
}
